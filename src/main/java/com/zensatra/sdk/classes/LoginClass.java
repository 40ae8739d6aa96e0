/*
 * Serves as a JavaScript bridge for the login dialog's page. The page calls callback with
 * URL-encoded JSON holding statusCode and data. The result is parsed on the UI thread and passed
 * to the dialog's listener, after which the dialog is dismissed.
 */
package com.zensatra.sdk.classes;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;
import com.zensatra.common.log.JLog;

import java.net.URLDecoder;
import java.util.HashMap;

public class LoginClass extends CenterDialogClass{

    private static final String TAG = "LoginClass";
    private static LoginClass mInstance;

    public LoginClass(Activity activity) {
        super(activity);
    }

    /**
     * Lazy singleton: the activity from the first call is kept, and later calls get the same
     * instance whatever activity they pass.
     */
    public static synchronized LoginClass getInstance(Activity activity){
        if (mInstance == null){
            mInstance = new LoginClass(activity);
        }
        return mInstance;
    }

    @JavascriptInterface
    public void callback(final String data){

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String deData = URLDecoder.decode(data);
                JLog.d(TAG,"url decode "+deData);
                HashMap<String,Object> map = mGson.fromJson(deData, new TypeToken<HashMap<String, Object>>() {}.getType());
                // statusCode is parsed through its string form; a missing key becomes "null",
                // which makes parseInt throw NumberFormatException.
                int code = Integer.parseInt("" + map.get("statusCode"));
                String data = ""+map.get("data");
                JLog.d(TAG,""+map.get("statusCode"));
                switch (code) {
                    case 200://成功
                        // Only success checks isShowing, so a repeated 200 after dismissal is
                        // ignored, while 301 and all other codes notify the listener and dismiss
                        // unconditionally.
                        if (mDialog.isShowing()) {
                            JLog.d(TAG,"login success,dismiss dialog");
                            mDialog.getListener().onSuccess(data);
                            mDialog.dismiss();
                        }
                        break;
                    case 301://放弃
                        JLog.d(TAG, "login cancel,dismiss dialog");
                        mDialog.getListener().onCancel(data);
                        mDialog.dismiss();
                        break;
                    default://失败
                        mDialog.getListener().onFail(data);
                        mDialog.dismiss();
                        break;
                }
            }
        });
    }
}
