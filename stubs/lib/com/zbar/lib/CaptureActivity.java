// Stand-in for com.zbar.lib CaptureActivity (ZBar camera scanner, library not served). There is
// no camera here: the screen says so and takes the code as typed text instead. "确定" returns the
// code in the extras "rfid_number" and "SCAN_RESULT" (the callers read one or the other) with the
// result code the caller's mode ("erweima") reads: "06" (add an extinguisher) gives 9, "08"
// (re-scan before submitting a standard) gives 16, every other mode RESULT_OK. Back returns
// RESULT_CANCELED. Its views are built in code.
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    private EditText codeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.BLACK);
        root.setPadding(32, 64, 32, 32);

        TextView notice = new TextView(this);
        notice.setText("未检测到摄像头，请输入二维码内容");
        notice.setTextColor(Color.WHITE);
        notice.setTextSize(16);
        root.addView(notice, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        codeView = new EditText(this);
        codeView.setTextColor(Color.WHITE);
        codeView.setSingleLine(true);
        root.addView(codeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeView.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("rfid_number", code);
                data.putExtra("SCAN_RESULT", code);
                setResult(resultCodeOf(getIntent().getStringExtra("erweima")), data);
                finish();
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private static int resultCodeOf(String mode) {
        if ("06".equals(mode)) {
            return 9;
        }
        if ("08".equals(mode)) {
            return 16;
        }
        return RESULT_OK;
    }
}
