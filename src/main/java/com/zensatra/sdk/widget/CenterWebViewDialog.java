package com.zensatra.sdk.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.zensatra.sdk.classes.CenterDialogClass;
import com.zensatra.sdk.core.CenterDialogListener;

/**
 * A centred dialog holding one web page (login, pay, notice). The page answers through the
 * JavaScript object given to newInstance; that object reports to the listener set here.
 */
public class CenterWebViewDialog extends WebViewDialog {

    private CenterDialogListener mListener;

    private CenterWebViewDialog(Context context) {
        super(context, "JZH5Theme", "jzyx_center_webview_dialog", "center_webView");
    }

    public static CenterWebViewDialog newInstance(Context context, CenterDialogClass jsObject, String jsName) {
        CenterWebViewDialog dialog = new CenterWebViewDialog(context);
        jsObject.setDialog(dialog);
        dialog.expose(jsObject, jsName);
        return dialog;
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
