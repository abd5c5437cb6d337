// Stand-in for the Hyphenate EaseUI kit (com.hyphenate.easeui.ui.EaseBaseActivity, not
// available): the base screen that the app's chat screens extend. It adds nothing of its own.
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
