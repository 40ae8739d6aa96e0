/*
 * Base class for JavaScript bridges shown in a PopWebViewDialog: it holds the activity and a
 * shared Gson. Subclasses use mDialog, so setDialog must be called before any callback arrives.
 */
package com.zensatra.sdk.classes;

import android.app.Activity;

import com.google.gson.Gson;
import com.zensatra.common.utils.Utils;
import com.zensatra.sdk.widget.PopWebViewDialog;

public class PopDialogClass {

    private static final String TAG = "DialogClass";

    protected Activity mActivity;
    protected PopWebViewDialog mDialog;
    Gson mGson;

    public PopDialogClass(Activity activity) {
        mActivity = activity;
        mGson = Utils.getGson();
    }

    public void setDialog(PopWebViewDialog dialog) {
        this.mDialog = dialog;
    }

}
