package com.zensatra.sdk.plugin;

import android.content.Context;

import com.zensatra.common.log.JLog;

import java.util.HashMap;

public class PluginExecutor {

    private static final String TAG = "PluginExecutor";

    public interface Callback {
        void onResult(Object result);
    }

    /**
     * Runs {@code action} on the loaded plug-in called {@code name}; an unknown name is only logged.
     */
    public static void execute(Context context, String name, String action, HashMap<String, Object> params, Callback callback) {
        Plugin plugin = PluginCenter.plugin(context, name);
        if (plugin == null) {
            JLog.e(TAG, "no plugin " + name);
            return;
        }
        plugin.execute(context, action, params, callback);
    }
}
