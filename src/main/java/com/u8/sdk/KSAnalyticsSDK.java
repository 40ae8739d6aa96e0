/*
 * Starts TurboAgent tracking once an activity exists. It reads the app ID and name from SDK params
 * and resolves the channel from stored encrypted data or a fixed default. It then builds the
 * config and registers resume and pause forwarding with U8SDK. A shared instance created on first
 * use and a static preferences handle persist across calls.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.u8.ksutils.ChannelNewUtil;
import com.u8.ksutils.RSAUtils;

public class KSAnalyticsSDK {
    private static final String TAG = "kusishousdk";
    private static KSAnalyticsSDK instance;
    /**
     * Opened from the U8SDK context on the first init and kept for later calls.
     */
    public static SharedPreferences sharedPreferences;

    public static KSAnalyticsSDK getInstance() {

        if (instance == null) {
            instance = new KSAnalyticsSDK();
        }

        return instance;
    }

    public void initWhenActivityCreate(Activity context, SDKParams params) {
        try {
            // A failure to open the preferences is only printed, and init carries on.
            if (sharedPreferences == null) {
                sharedPreferences = U8SDK.getInstance().getContext().getSharedPreferences("qf_channel", Context.MODE_PRIVATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String appId = params.getString("KS_APP_ID");
        String app_name = params.getString("KS_APP_NAME");

        // A missing or empty app ID becomes "0", so the config builder always gets a value.
        if(appId==null||appId.equals("")){
            appId = "0";
        }
        String app_channel = "";
        try {
            // the stored agent channel is RSA-encrypted and decrypted with the bundled public key
            SharedPreferences sharedPreferences = context.getSharedPreferences("agent.sp", Context.MODE_PRIVATE);
            // This local handle shadows the static field. A missing key gives null, which leads to
            // the default channel.
            app_channel = sharedPreferences.getString("agent", null);
            if (app_channel != null && !app_channel.equals("")) {
                String publickey = context.getResources().getString(ChannelNewUtil.getIdByName(context, "R.string.rsa_public_key"));
                byte[] bRet = RSAUtils.decryptByPublicKey2(app_channel, publickey);
                // The decrypted bytes are read as UTF-8 to get the channel name.
                app_channel = new String(bRet, "utf-8");
            } else {
                app_channel = "kuaishou";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers any path that leaves the channel null or empty; for example, if
        // getSharedPreferences throws, app_channel is still "" and becomes the default.
        if(app_channel==null||app_channel.equals("")){
            app_channel = "kuaishou";
        }

        Log.d(TAG, "tt init  appName:" + app_name + "   channel:" + app_channel+"  appid:"+appId);

        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(appId)
                .setAppName(app_name)
                .setAppChannel(app_channel)
                .setEnableDebug(true)
                .build());

        // Page resume and pause are reported against the U8SDK context, not the passed activity.
        // The permission callback only logs and defers to the adapter.
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onResume() {
                Log.d(TAG,"onResume");
                TurboAgent.onPageResume(U8SDK.getInstance().getContext());
            }

            @Override
            public void onPause() {
                Log.d(TAG,"onPause");
                TurboAgent.onPagePause(U8SDK.getInstance().getContext());
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                Log.d(TAG,"onRequestPermissionResult");
                super.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        });

    }

}
