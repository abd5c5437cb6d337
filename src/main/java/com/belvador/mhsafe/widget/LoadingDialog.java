package com.belvador.mhsafe.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.belvador.mhsafe.R;

/**
 * 加载对话框：转圈和一行提示文字
 * setTitle、dismiss也会在工作线程中调用，文字改到主线程上设置
 */
public class LoadingDialog extends Dialog {

	private TextView loading_text;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.widget_loading_dialog);
		loading_text = (TextView) findViewById(R.id.loading_text);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void setTitle(final CharSequence title) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			loading_text.setText(title);
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					loading_text.setText(title);
				}
			});
		}
	}

}
