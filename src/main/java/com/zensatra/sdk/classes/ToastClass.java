/*
 * Serves as a JavaScript bridge for a toast-style dialog page: it decodes the page's URL-encoded
 * JSON on the UI thread and maps statusCode to the dialog listener. 200 passes the page data to
 * onSuccess and 201 passes TOAST_DISMISS_QUIET; both leave the dialog open. 301 and every other
 * code call onCancel with an empty string and dismiss. Each listener call is skipped when no
 * listener is set.
 */
package com.zensatra.sdk.classes;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;
import com.zensatra.common.log.JLog;

import java.net.URLDecoder;
import java.util.HashMap;

public class ToastClass extends CenterDialogClass{

    private static final String TAG = "ToastClass";

    private static ToastClass mInstance;

    /**
     * Values passed to onSuccess so the listener can distinguish a quiet close from normal data.
     */
    public static final String TOAST_DISMISS_NORMAL = "0"; //正常消失
    public static final String TOAST_DISMISS_QUIET = "1"; //静默消失

    public ToastClass(Activity activity) {
        super(activity);
    }

    /**
     * Lazy singleton that keeps the first activity passed in.
     */
    public static synchronized ToastClass getInstance(Activity activity){
        if (mInstance == null){
            mInstance = new ToastClass(activity);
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
                int code = Integer.parseInt(""+map.get("statusCode"));
                String data = ""+map.get("data");
                JLog.d(TAG,""+map.get("statusCode"));
                switch (code) {
                    case 200://成功
                        // A dialog without a listener is allowed; results are then dropped.
                        if (mDialog.getListener() != null){
                            mDialog.getListener().onSuccess(data);
                        }
                        break;
                    case 201://静默关闭
                        if (mDialog.getListener() != null){
                            // The page data is replaced by "1" to signal a quiet dismissal.
                            mDialog.getListener().onSuccess(TOAST_DISMISS_QUIET);
                        }
                        break;
                    case 301://放弃
                        JLog.d(TAG,"callback cancel,dismiss dialog");
                        if (mDialog.getListener() != null){
                            mDialog.getListener().onCancel("");
                        }
                        mDialog.dismiss();
                        break;
                    // Failures are reported as a cancel with an empty message, not through onFail.
                    default://失败
                        if (mDialog.getListener() != null){
                            mDialog.getListener().onCancel("");
                        }
                        mDialog.dismiss();
                        break;
                }
            }
        });
    }
}
