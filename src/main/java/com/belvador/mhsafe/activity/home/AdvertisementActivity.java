/*
 * Shows a home-page advertisement as a web page. The URL comes from the "adurl" intent extra and
 * is loaded into a WebView, and the back button only finishes the activity.
 */
package com.belvador.mhsafe.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;

/**
 * 首页广告详情：在网页中打开广告链接（extra "adurl"）
 */
public class AdvertisementActivity extends BaseActivity {
	private final String TITLENAME = "详情";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement);
		((TextView) findViewById(R.id.title_str_tv)).setText(TITLENAME);
		ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps links the ad page follows inside this WebView instead of
		// handing them to an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("adurl"));
	}
}
