/*
 * Forwards a page's file-input requests from the WebView to the callback given at construction,
 * which must not be null.
 */
package com.belvador.mhsafe.activity.news;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页选择文件（input type=file）时交给页面所在的Activity选择图片
 */
public class ReWebChomeClient extends WebChromeClient {

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }

    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    public ReWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    // Android 4.1 以下的WebView调用的（隐藏）方法
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The receiver takes over the WebView's ValueCallback and must call onReceiveValue on it,
        // even with null, to finish the request.
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback);
        // Returning true tells the WebView the request is handled and the callback will be
        // answered later.
        return true;
    }
}
