package com.belvador.mhsafe.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belvador.mhsafe.R;

/**
 * 只有确定按钮的提示框
 */
public class ShowNotifyDialog {

	public static void showNotifyDialog(String content, Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(true);
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.notify_one_dialog);
		TextView sure_notify = (TextView) window.findViewById(R.id.sure_notify);
		TextView tv_dialog_notify_content = (TextView) window.findViewById(R.id.tv_dialog_notify_content);
		tv_dialog_notify_content.setText("" + content);
		sure_notify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
			}
		});
	}

}
