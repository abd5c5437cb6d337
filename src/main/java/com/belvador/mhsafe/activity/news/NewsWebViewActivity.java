/*
 * Shows a web page titled with the belvador_name extra, either by loading belvador_url as an
 * address or by rendering it as HTML text.
 */
package com.belvador.mhsafe.activity.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvador.mhsafe.R;
import com.belvador.mhsafe.activity.basic.BaseActivity;
import com.belvador.mhsafe.widget.ProgressWebView;

/**
 * 资讯网页：belvador_url_type 为 "http" 时打开网址 belvador_url，为 "text" 时显示其中的网页文本；
 * 标题为 belvador_name
 */
public class NewsWebViewActivity extends BaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_content);
        ((TextView) findViewById(R.id.title_str_tv)).setText(getIntent().getStringExtra("belvador_name"));
        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reuses the news content layout, so the same view ids apply.
        ProgressWebView webView = (ProgressWebView) findViewById(R.id.webv_content);
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("belvador_url");
        // Only the exact value "http" loads a URL; any other or missing type, not just "text",
        // renders belvador_url as HTML.
        if ("http".equals(getIntent().getStringExtra("belvador_url_type"))) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }
}
