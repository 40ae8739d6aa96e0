package com.zensatra.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zensatra.common.utils.InflaterUtils;
import com.zensatra.common.widget.TabView;
import com.zensatra.sdk.classes.PopDialogClass;

import org.json.JSONObject;

/**
 * The red-packet dialog: two word tabs (the list, the player's own page) over one web page.
 */
public class PopWebViewDialog extends WebViewDialog {

    /** Result code that the WeChat auth activity sets with its "code" extra. */
    private static final int RESULT_AUTH_OK = 200;

    private final Activity mActivity;
    private final TabView mTabView;

    private PopWebViewDialog(Context context) {
        super(context, "PopDialog", "jzyx_pop_webview_dialog", "popWebView");
        mActivity = (Activity) context;
        mTabView = findViewById(InflaterUtils.getControl(context, "popTabBar"));
        mTabView.addTab("红包");
        mTabView.addTab("我的");
    }

    public static PopWebViewDialog newInstance(Context context, PopDialogClass jsObject, String jsName) {
        PopWebViewDialog dialog = new PopWebViewDialog(context);
        jsObject.setDialog(dialog);
        dialog.expose(jsObject, jsName);
        return dialog;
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
