package com.zensatra.sdk.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zensatra.common.utils.InflaterUtils;
import com.zensatra.sdk.classes.CenterDialogClass;
import com.zensatra.sdk.core.CenterDialogListener;

/**
 * A centred dialog holding one web page (login, pay, notice). The page answers through the
 * JavaScript object given to newInstance; that object reports to the listener set here.
 */
public class CenterWebViewDialog extends Dialog {

    private final WebView mWebView;
    private CenterDialogListener mListener;

    @SuppressLint("SetJavaScriptEnabled")
    private CenterWebViewDialog(Context context) {
        super(context, InflaterUtils.getIdByName(context, "style", "JZH5Theme"));
        setContentView(InflaterUtils.getLayout(context, "jzyx_center_webview_dialog"));
        mWebView = (WebView) findViewById(InflaterUtils.getControl(context, "center_webView"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @SuppressLint("JavascriptInterface")
    public static CenterWebViewDialog newInstance(Context context, CenterDialogClass jsObject, String jsName) {
        CenterWebViewDialog dialog = new CenterWebViewDialog(context);
        jsObject.setDialog(dialog);
        dialog.mWebView.addJavascriptInterface(jsObject, jsName);
        return dialog;
    }

    public void loadPageUrl(String url) {
        mWebView.loadUrl(url);
    }

    public boolean isShown() {
        return isShowing();
    }

    /**
     * Centred, 90% of the screen's width and 80% of its height.
     */
    public void setDialogWindowAttr() {
        Window window = getWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dm.widthPixels * 9 / 10;
        lp.height = dm.heightPixels * 8 / 10;
        window.setAttributes(lp);
    }

    public void setListener(CenterDialogListener listener) {
        mListener = listener;
    }

    public CenterDialogListener getListener() {
        return mListener;
    }
}
