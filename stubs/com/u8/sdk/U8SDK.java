// Stand-in for the U8 game framework (not served); see README, "Stand-ins".
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the U8 game framework's U8SDK (the framework is not served). It holds the host
 * activity and the channel params, fans the host's lifecycle out to every registered callback,
 * and shows (logs and keeps, in {@link #received}) what the plug-ins report to the framework.
 */
public class U8SDK {

    private static final String TAG = "U8SDK";
    private static U8SDK instance;

    private Activity context;
    private SDKParams sdkParams;
    private final List<ActivityCallbackAdapter> callbacks = new ArrayList<>();
    public final List<String> received = new ArrayList<>();

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public void init(Activity context, SDKParams params) {
        this.context = context;
        this.sdkParams = params;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        callbacks.add(callback);
    }

    public void onResult(int code, String msg) {
        show("onResult(" + code + ", " + msg + ")");
    }

    public void onLoginResult(String result) {
        show("onLoginResult(" + result + ")");
    }

    public void onLogout() {
        show("onLogout()");
    }

    private void show(String what) {
        Log.i(TAG, what);
        received.add(what);
    }

    public void onStart() {
        for (ActivityCallbackAdapter c : new ArrayList<>(callbacks)) c.onStart();
    }

    public void onResume() {
        for (ActivityCallbackAdapter c : new ArrayList<>(callbacks)) c.onResume();
    }

    public void onPause() {
        for (ActivityCallbackAdapter c : new ArrayList<>(callbacks)) c.onPause();
    }

    public void onStop() {
        for (ActivityCallbackAdapter c : new ArrayList<>(callbacks)) c.onStop();
    }

    public void onDestroy() {
        for (ActivityCallbackAdapter c : new ArrayList<>(callbacks)) c.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityCallbackAdapter c : new ArrayList<>(callbacks)) c.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        for (ActivityCallbackAdapter c : new ArrayList<>(callbacks)) c.onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ActivityCallbackAdapter c : new ArrayList<>(callbacks)) c.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityCallbackAdapter c : new ArrayList<>(callbacks)) c.onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
