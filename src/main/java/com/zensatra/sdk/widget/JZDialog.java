package com.zensatra.sdk.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The SDK's native alert dialogs (e.g. the exit confirmation).
 */
public class JZDialog {

    public static AlertDialog.Builder dialog(Context context) {
        return new AlertDialog.Builder(context).setCancelable(false);
    }
}
