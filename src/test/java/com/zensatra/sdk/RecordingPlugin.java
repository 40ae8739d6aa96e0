/*
 * Analytics plug-in that tests list with Host.listPlugin; it appends each action and each resume,
 * pause and destroy call to one shared list.
 */
package com.zensatra.sdk;

import android.content.Context;

import com.zensatra.sdk.plugin.Plugin;
import com.zensatra.sdk.plugin.PluginExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** An analytics plug-in as an app would list it: records each action and lifecycle call. */
public class RecordingPlugin extends Plugin {

    /**
     * Static, because the SDK creates the instance itself; tests clear the list in setUp.
     */
    public static final List<String> calls = new ArrayList<>();

    @Override
    public String getCategory() {
        return "analytics";
    }

    @Override
    public void execute(Context context, String action, HashMap<String, Object> params, PluginExecutor.Callback callback) {
        // A TreeMap sorts the params by key, so the recorded text does not depend on HashMap
        // order.
        calls.add(action + (params == null ? "" : " " + new java.util.TreeMap<>(params)));
    }

    @Override
    public void onResume(Context context) {
        calls.add("onResume");
    }

    @Override
    public void onPause(Context context) {
        calls.add("onPause");
    }

    @Override
    public void onDestroy(Context context) {
        calls.add("onDestroy");
    }
}
