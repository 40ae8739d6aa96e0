package com.zensatra.sdk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zensatra.common.utils.InflaterUtils;
import com.zensatra.common.widget.TabView;
import com.zensatra.sdk.classes.PopDialogClass;

import org.json.JSONObject;

/**
 * The red-packet dialog: two word tabs (the list, the player's own page) over one web page.
 */
public class PopWebViewDialog extends Dialog {

    /** Result code that the WeChat auth activity sets with its "code" extra. */
    private static final int RESULT_AUTH_OK = 200;

    private final Activity mActivity;
    private final WebView mWebView;
    private final TabView mTabView;

    @SuppressLint("SetJavaScriptEnabled")
    private PopWebViewDialog(Context context) {
        super(context, InflaterUtils.getIdByName(context, "style", "PopDialog"));
        mActivity = (Activity) context;
        setContentView(InflaterUtils.getLayout(context, "jzyx_pop_webview_dialog"));
        mTabView = (TabView) findViewById(InflaterUtils.getControl(context, "popTabBar"));
        mTabView.addTab("红包");
        mTabView.addTab("我的");
        mWebView = (WebView) findViewById(InflaterUtils.getControl(context, "popWebView"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @SuppressLint("JavascriptInterface")
    public static PopWebViewDialog newInstance(Context context, PopDialogClass jsObject, String jsName) {
        PopWebViewDialog dialog = new PopWebViewDialog(context);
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

    public void showDialog() {
        show();
    }

    public void setOnTabFocusChangedListener(TabView.OnTabFocusChangedListener listener) {
        mTabView.setOnTabFocusChangedListener(listener);
    }

    /**
     * Along the screen's left edge: full height, 60% of its width.
     */
    public void setDialogWindow() {
        Window window = getWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.width = dm.widthPixels * 6 / 10;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Pages start activities (WeChat auth) through the host activity, whose result comes back to
     * onActivityResult.
     */
    public void classStartActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Hands WeChat's auth code to the page's authCallback function.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_AUTH_OK && data != null && data.getStringExtra("code") != null) {
            mWebView.loadUrl("javascript:authCallback(" + JSONObject.quote(data.getStringExtra("code")) + ")");
        }
    }
}
