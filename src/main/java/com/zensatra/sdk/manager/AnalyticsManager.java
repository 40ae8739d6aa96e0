/*
 * Routes game events to every plugin that PluginCenter lists under the "analytics" category, and
 * forwards Activity lifecycle calls to PluginCenter. Each event method passes a fixed action name
 * and the caller's map through exeAnalytics, which calls PluginExecutor.execute once per non-null
 * plugin. State lives in static fields. getInstance creates the singleton, registers it with
 * SDKManager and loads plugins once. setContext supplies the separate context that register and
 * destroy use.
 */
package com.zensatra.sdk.manager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zensatra.common.log.JLog;
import com.zensatra.sdk.plugin.Plugin;
import com.zensatra.sdk.plugin.PluginCenter;
import com.zensatra.sdk.plugin.PluginExecutor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * defines model public api
 */
public class AnalyticsManager implements IManager {

    public static final String TAG = "AnalyticsManager";
    /**
     * Set only by setContext and read by register and destroy, so without a setContext call those
     * two pass a null context.
     */
    public static Context mContext;
    /**
     * Set only on the first getInstance call; later calls with a different context leave it
     * unchanged.
     */
    public static Context sContext;
    public static AnalyticsManager mInstance;

    /**
     * Clearing mInstance makes the next getInstance build a new manager, register it again and
     * reload plugins; teardown uses mContext, not the context given to getInstance.
     */
    @Override
    public void destroy() {
        mInstance = null;
        PluginCenter.destroyAll(mContext);
    }


    /**
     * Synchronized so that concurrent first calls create, register and load plugins only once.
     */
    public synchronized static AnalyticsManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AnalyticsManager();
            sContext = context;
            SDKManager.getInstance(sContext).addManage(AnalyticsManager.class.getName(), mInstance);
            PluginCenter.load(sContext);
        }
        return mInstance;
    }

    /**
     * set global context
     *
     * @param context
     */
    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * exe action on all analytics plugins
     *
     * @param context
     * @param name
     * @param params
     */
    private static void exe(Context context, String name, HashMap<String, Object> params) {
        exeAnalytics(context, name, params);
    }

    /**
     * Context-free variant relying on mContext; register is its only caller.
     */
    private static void exe(String name, HashMap<String, Object> params) {
        exeAnalytics(mContext, name, params);
    }

    /**
     * The plugin list is fetched again for every event; a null or empty result only logs an error,
     * and the caller is given no signal of it.
     */
    private static void exeAnalytics(Context context, String name, HashMap<String, Object> params) {

        ArrayList<Plugin> plugins = PluginCenter.pluginsWithCategory(context,
                "analytics");
        if (plugins != null && !plugins.isEmpty()) {
            for (Plugin plugin : plugins) {
                if (plugin != null) {
                    // Each plugin is addressed by the name it reports for this context, with the
                    // event name as the action and no callback.
                    PluginExecutor.execute(context, plugin.getName(context),
                            name, params, null);
                }
            }
        } else {
            JLog.e(TAG, "cant find plugins analytics");
        }

    }

    /**
     * ApplicationOnCreate
     */
    public static void ApplicationOnCreate(Context context, HashMap<String, Object> initParams) {

        exe(context, "ApplicationOnCreate", initParams);
    }

    /**
     * init
     */
    public static void init(Context context, HashMap<String, Object> initParams) {

        exe(context, "init", initParams);
    }

    /**
     * register
     */
    public static void register(HashMap<String, Object> loginInfo) {
        exe("register", loginInfo);
    }

    /**
     * login
     */
    public static void login(Context context, HashMap<String, Object> loginInfo) {
        exe(context, "login", loginInfo);
    }

    /**
     * pay
     */
    public static void pay(Context context, HashMap<String, Object> payInfo) {
        // Plugins receive the action name paySuccess, not pay.
        exe(context, "paySuccess", payInfo);
    }

    /**
     * logout
     */
    public static void logout(Context context, HashMap<String, Object> logoutInfo) {
        exe(context, "logout", logoutInfo);
    }

    /**
     * exitGame
     */
    public static void exitGame(Context context, HashMap<String, Object> exitInfo) {
        exe(context, "exitGame", exitInfo);
    }

    /**
     * submitGameInfo
     */
    public static void submitGameInfo(Context context, HashMap<String, Object> gameinfo) {
        exe(context, "submitGameInfo", gameinfo);
    }

    /**
     * pauseAll
     *
     * @param context
     */
    public static void pauseAll(Context context) {

        // This and the lifecycle forwarders below bypass exeAnalytics and apply no category filter
        // here; they hand the call straight to PluginCenter.
        PluginCenter.pluginsPause(context);
    }

    /**
     * resumeAll
     *
     * @param context
     */
    public static void resumeAll(Context context) {

        PluginCenter.pluginsResume(context);
    }

    /**
     * restartAll
     *
     * @param context
     */
    public static void restartAll(Context context) {

        PluginCenter.pluginsRestart(context);
    }

    /**
     * startAll
     *
     * @param context
     */
    public static void startAll(Context context) {

        PluginCenter.pluginsStart(context);
    }

    /**
     * stopAll
     *
     * @param context
     */
    public static void stopAll(Context context) {

        PluginCenter.pluginsStop(context);
    }

    /**
     * onNewIntentAll
     *
     * @param intent
     */
    public static void onNewIntentAll(Intent intent) {

        // The Intent, result, Configuration and Bundle forwarders take no context.
        PluginCenter.newIntentAll(intent);
    }

    /**
     * activityResultAll
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

        PluginCenter.activityResultAll(requestCode, resultCode, data);
    }

    /**
     * configurationChangedAll
     *
     * @param newConfig
     */
    public static void onConfigurationChanged(Configuration newConfig) {

        PluginCenter.configurationChangedAll(newConfig);
    }

    /**
     * restoreInstanceStateAll
     *
     * @param savedInstanceState
     */
    public static void onRestoreInstanceState(Bundle savedInstanceState) {

        PluginCenter.restoreInstanceStateAll(savedInstanceState);
    }

    /**
     * saveInstanceStateAll
     *
     * @param outState
     */
    public static void onSaveInstanceState(Bundle outState) {

        PluginCenter.saveInstanceStateAll(outState);
    }

}
