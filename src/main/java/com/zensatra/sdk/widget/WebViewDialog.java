package com.zensatra.sdk.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zensatra.common.utils.InflaterUtils;

/**
 * What the SDK's web dialogs share: a layout with one WebView that runs the page's JavaScript,
 * and a JavaScript object through which the page answers.
 */
public class WebViewDialog extends Dialog {

    protected final WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    protected WebViewDialog(Context context, String style, String layout, String webViewId) {
        super(context, InflaterUtils.getIdByName(context, "style", style));
        setContentView(InflaterUtils.getLayout(context, layout));
        mWebView = findViewById(InflaterUtils.getControl(context, webViewId));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @SuppressLint("JavascriptInterface")
    protected void expose(Object jsObject, String jsName) {
        mWebView.addJavascriptInterface(jsObject, jsName);
    }

    public void loadPageUrl(String url) {
        mWebView.loadUrl(url);
    }

    public boolean isShown() {
        return isShowing();
    }
}
