/*
 * Static entry point a game calls to initialize the SDK, log in, pay, log out, exit and forward
 * Activity lifecycle events. setSDKCallback must run first: init, login, pay, logout and gameExit
 * log an error and return while no listener is set. init checks three permissions and requests any
 * that are missing. doInit then stores game and channel details in JZInfo and hands the listener
 * to JZCore.init. Later calls delegate to JZCore, passing the stored SDKListener where a result is
 * expected.
 */
package com.zensatra.sdk.open;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.zensatra.common.log.JLog;
import com.zensatra.common.permissions.OnPermission;
import com.zensatra.common.permissions.XXPermissions;
import com.zensatra.common.utils.FileUtil;
import com.zensatra.sdk.core.JZAPI;
import com.zensatra.sdk.core.JZCore;
import com.zensatra.sdk.core.JZInfo;
import com.zensatra.sdk.entity.ChannelEntity;
import com.zensatra.sdk.entity.SDKEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JZYXSDK {
    public final static String TAG = "JZYXSDK";

    private static volatile JZYXSDK instance;

    /**
     * Captured by init, or by hasPermission and showPermissionDialog while still null; doInit
     * gives this field, not its own argument, to JZCore.
     */
    private static Context sContext;

    /**
     * Single shared listener for all results; each setSDKCallback call replaces it.
     */
    private static SDKListener mlistener;

    /**
     * 初始化
     *
     * @param context 活动上下文
     * @param gameId  游戏ID
     * @param gameKey 游戏key
     */
    public static void init(Context context, String gameId, String gameKey) {
        // Debug logging defaults to off.
        init(context, gameId, gameKey, false);
    }

    public static void init(final Context context, final String gameId, final String gameKey, final boolean isDebug) {
        if (mlistener == null) {
            JLog.e(TAG, "setSDKCallback pls");
            return;
        }

        sContext = context;

        JLog.setContext(context);

        JLog.setLogOn(isDebug);


        final String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                };

        final List<String> mustPermissions = new ArrayList<>();

        if (!hasPermission(context, permissions)) {
            // The cast requires context to be an Activity whenever a permission is missing; any
            // other Context type throws ClassCastException here.
            XXPermissions.with((Activity) context)
                    .permission(permissions)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // Only a full grant proceeds to doInit; a partial grant reports
                            // onInitFail with the message below.
                            if (isAll) {
                                doInit(context, gameId, gameKey, isDebug);
                            } else {
                               String error = "未获取到授权，初始化失败";
                                mlistener.onInitFail(error);
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // mustPermissions is never filled, so containsAll on the empty list is
                            // true for any denied list and each call here reports onInitFail.
                            if (denied.containsAll(mustPermissions)) {
                                String error = "未获取到授权，初始化失败";
                                mlistener.onInitFail(error);
                            }
                        }
                    });

        } else {
            // With all three permissions already held, initialization runs at once with no dialog.
            doInit(context, gameId, gameKey, isDebug);
        }

    }

    private static void doInit(Context context, String gameId, String gameKey, boolean isDebug) {

        try {

            JZCore.getInstance().setContext(sContext);

            // Game id and key are stored only when no SDKEntity exists yet, so a second init with
            // other values keeps the first pair.
            if (JZInfo.getInstance().getSdkInfo() == null) {
                SDKEntity sdkEntity = new SDKEntity();

                sdkEntity.setGid(gameId);

                sdkEntity.setGkey(gameKey);

                JZInfo.getInstance().setSdkInfo(sdkEntity);
            }


            // Channel data is a string FileUtil reads under the name "data"; an empty or missing
            // value selects the built-in channel below.
            String jsonStr = FileUtil.getMetaInfStr(sContext, "data");
            JSONObject jsonObject;
            if (TextUtils.isEmpty(jsonStr)) {// 文件解析错误 走无渠道空定义流程

            }
            if (!TextUtils.isEmpty(jsonStr)) {
                jsonObject = new JSONObject(jsonStr);

                ChannelEntity entity = new ChannelEntity();

                // optString returns an empty string for absent keys, so JSON missing some fields
                // still builds an entity.
                entity.setCtype(jsonObject.optString("ctype"));
                entity.setAdvertData(jsonObject.optString("advert_data"));
                entity.setVer(jsonObject.optString("sdkver"));
                entity.setTs(jsonObject.optString("ts"));
                entity.setGos(jsonObject.optString("os"));
                JZInfo.getInstance().setChannelInfo(entity);

            } else {
                // Built-in channel: ctype "own", empty advert data, API_VERSION_DEFAULT as version
                // and ts "0"; os is left unset.
                ChannelEntity entity = new ChannelEntity();
                entity.setCtype("own");
                entity.setAdvertData("");
                entity.setVer(JZAPI.API_VERSION_DEFAULT);
                entity.setTs("0");
                JZInfo.getInstance().setChannelInfo(entity);
            }

        } catch (Exception e) {
            JLog.e(TAG, "Json fail: " + e.getMessage());
        }
        // Placed after the try, so JZCore.init is reached even when channel parsing threw.
        JZCore.getInstance().init(mlistener);
    }

    /**
     * 设置API回调
     *
     * @param listener
     */
    public static void setSDKCallback(SDKListener listener) {
        mlistener = listener;
    }

    /**
     * These lifecycle forwarders ignore their Context argument and call the JZCore singleton.
     */
    public static void onPause(Context c) {
        JZCore.getInstance().onPause();
    }

    public static void onResume(Context c) {
        JZCore.getInstance().onResume();
    }

    public static void onDestroy(Context c) {
        JZCore.getInstance().onDestroy();
    }

    public static void onRestart(Context c) {
        JZCore.getInstance().onRestart();
    }

    public static void onStop(Context c) {
        JZCore.getInstance().onStop();
    }

    public static void onStart(Context c) {
        JZCore.getInstance().onStart();
    }

    public static void onNewIntent(Intent intent) {
        JZCore.getInstance().onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        JZCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        JZCore.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        JZCore.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    public static void onSaveInstanceState(Bundle outState) {
        JZCore.getInstance().onSaveInstanceState(outState);
    }

    /**
     * 调起登录界面
     */
    public static void login() {
        if (mlistener == null) {
            JLog.e(TAG, "setSDKCallback pls");
            return;
        }
        JZCore.getInstance().login(mlistener);
    }

    /**
     * 账号是否已登录
     *
     * @return
     */
    public static boolean isLogin() {
        // Reads JZInfo directly and needs no listener.
        return JZInfo.getInstance().getIsLogined();
    }

    /**
     * 调起支付界面
     *
     * @param payParams 支付参数
     */
    public static void pay(PayParams payParams) {
        if (mlistener == null) {
            JLog.e(TAG, "setSDKCallback pls");
            return;
        }
        JZCore.getInstance().pay(payParams, mlistener);
    }

    /**
     * 调用注销接口
     */
    public static void logout() {
        if (mlistener == null) {
            JLog.e(TAG, "setSDKCallback pls");
            return;
        }
        JZCore.getInstance().logout(mlistener);
    }

    public static void gameExit() {
        if (mlistener == null) {
            JLog.e(TAG, "setSDKCallback pls");
            return;
        }
        JZCore.getInstance().exitGame(mlistener);
    }

    /**
     * 提交角色数据
     *
     * @param extraData
     */
    public static void submitExtraData(RoleExtraData extraData) {
        // Unlike login and pay, this forwards without checking for a listener.
        JZCore.getInstance().submitGameInfo(extraData);
    }

    /**
     * Besides the check, this fills sContext when it is still null; init later overwrites it.
     */
    public static boolean hasPermission(Context context, String[] permissions) {
        if (sContext == null){
            sContext = context;
        }
        return JZCore.hasPermission(context, permissions);
    }

    /**
     * Delegates the whole request to JZCore and leaves sContext untouched.
     */
    public static void getPermission(Activity activity, String[] permissions, IPermissionListener callback) {
        JZCore.getPermission(activity, permissions, callback);
    }

    /**
     * Same XXPermissions flow as init, but both outcomes pass straight to the caller's listener.
     */
    private static void showPermissionDialog(final Context context, String[] permissions, final IPermissionListener listener){
        if (sContext == null){
            sContext = context;
        }
        XXPermissions.with((Activity)context)
                .permission(permissions)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        listener.hasPermission(granted, isAll);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        listener.noPermission(denied, quick);
                    }
                });
    }

}
