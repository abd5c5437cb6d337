/*
 * Passes messages between a page's JavaScript and Java handlers inside one WebView. After each
 * page load, a script is injected that defines window.WebViewJavascriptBridge if it is not already
 * there. The page posts JSON messages through the "WVJBInterface" object. Each message is posted
 * to the WebView's thread and routed either to the handler registered under its handlerName or to
 * the handler given to the constructor. A handler's reply goes back as a javascript: URL that
 * calls _handleMessageFromJava with the page's callback id, which fires that page callback once
 * and then deletes it.
 */
package com.belvador.mhsafe.activity.news;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页与应用之间的消息桥（WebViewJavascriptBridge）：页面加载完后注入 window.WebViewJavascriptBridge，
 * 页面用 callHandler(name, data, callback) 或 send(data, callback) 发消息，按名字交给 registerHandler
 * 登记的处理者（无名字时交给构造时的处理者）；处理者的回复经 callback 送回页面。
 */
public class WVJBWebViewClient extends WebViewClient {

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    private static final String TAG = "WVJBWebViewClient";
    /**
     * The script returns at once if the bridge already exists, so injecting it on every page load
     * keeps pending callbacks. Each callback gets an id of 'cb_' plus a counter, for example
     * 'cb_1' and then 'cb_2', and stays stored until a reply arrives with that responseId. Once
     * the bridge is defined, the script fires a WebViewJavascriptBridgeReady event.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0;function post(m,cb){if(cb){var id='cb_'+(++n);cbs[id]=cb;m.callbackId=id;}"
            + "WVJBInterface.send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "send:function(d,cb){post({data:d},cb);},"
            + "callHandler:function(h,d,cb){post({handlerName:h,data:d},cb);},"
            + "_handleMessageFromJava:function(m){var cb=cbs[m.responseId];if(cb){delete cbs[m.responseId];cb(m.responseData);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    protected WebView webView;
    private WVJBHandler messageHandler;
    /**
     * Keyed by handlerName; registering the same name again replaces the earlier handler.
     */
    private Map<String, WVJBHandler> messageHandlers = new HashMap<String, WVJBHandler>();
    private boolean logging = false;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        // Only methods annotated with @JavascriptInterface are callable from JavaScript through
        // this object.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String message) {
                // JavaScript 调用在 WebView 的后台线程上，处理者在主线程上执行
                WVJBWebViewClient.this.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(message);
                    }
                });
            }
        }, "WVJBInterface");
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The bridge exists only after this runs, so page code should wait for the ready event
        // before calling it.
        view.loadUrl("javascript:" + BRIDGE_JS);
        super.onPageFinished(view, url);
    }

    private void dispatch(String messageJSON) {
        if (logging) {
            Log.d(TAG, "RCVD " + messageJSON);
        }
        try {
            JSONObject message = new JSONObject(messageJSON);
            final String callbackId = message.optString("callbackId", null);
            // A message that names a handler uses only the registered map; an unknown name gives
            // null and the message is dropped, with no fallback to the default handler.
            WVJBHandler handler = message.has("handlerName")
                    ? messageHandlers.get(message.getString("handlerName")) : messageHandler;
            if (handler == null) {
                Log.e(TAG, "No handler for message from JS: " + messageJSON);
                return;
            }
            handler.request(message.opt("data"), new WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                    // The page sent no callback, so the reply has nowhere to go and is discarded.
                    if (callbackId == null) {
                        return;
                    }
                    try {
                        JSONObject response = new JSONObject();
                        response.put("responseId", callbackId);
                        response.put("responseData", data);
                        if (logging) {
                            Log.d(TAG, "SEND " + response);
                        }
                        // The JSONObject's string form is placed directly into the script as a
                        // JavaScript object literal.
                        webView.loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromJava(" + response + ");");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            // Unparseable JSON is logged and dropped, and the page gets no reply.
            Log.e(TAG, "Bad message from JS: " + messageJSON);
        }
    }
}
