/*
 * Activity that adds nothing to BaseActivity, so it gets only the shared setup and teardown.
 */
package com.belvador.mhsafe.chat.ui;

import android.os.Bundle;

public class DiagnoseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
