/*
 * Callback with three outcomes, success, failure and cancel, each carrying one string.
 */
package com.zensatra.sdk.core;

public interface CenterDialogListener {

    void onSuccess(String msg);

    void onFail(String error);

    void onCancel(String cancel);
}
