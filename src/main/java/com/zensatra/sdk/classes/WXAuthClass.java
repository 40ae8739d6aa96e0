/*
 * Serves as a JavaScript bridge that takes appId and appSecret from the dialog page and starts
 * WXEntryActivity with them as extras. The launch goes through the dialog's
 * classStartActivityForResult, so the activity's result comes back via the dialog.
 */
package com.zensatra.sdk.classes;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensatra.common.log.JLog;
import com.zensatra.wxhl.wxapi.WXEntryActivity;

import java.net.URLDecoder;
import java.util.HashMap;

public class WXAuthClass extends PopDialogClass{

    private static final String TAG = "DialogClass";

    private static WXAuthClass mInstance;

    public WXAuthClass(Activity activity) {
        super(activity);
    }

    /**
     * Lazy singleton that keeps the first activity passed in.
     */
    public static synchronized WXAuthClass getInstance(Activity activity){
        if (mInstance == null){
            mInstance = new WXAuthClass(activity);
        }
        return mInstance;
    }

    @JavascriptInterface
    public void auth(final String data){

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String deData = URLDecoder.decode(data);
                // 数据中含有 appSecret，不输出内容
                JLog.d(TAG,"url decode done");
                // Parsed as a string map; a missing key yields null, which is put into the intent
                // as a null extra.
                HashMap<String,String> map = new Gson().fromJson(deData, new TypeToken<HashMap<String, String>>() {}.getType());
                //微信授权
                Intent intent = new Intent(mActivity, WXEntryActivity.class);
                intent.putExtra("appId",map.get("appId"));
                intent.putExtra("appSecret",map.get("appSecret"));
                // Request code 100 is what identifies this launch when the result is delivered.
                mDialog.classStartActivityForResult(intent,100);
            }
        });

    }
}
