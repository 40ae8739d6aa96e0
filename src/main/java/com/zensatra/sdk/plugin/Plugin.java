package com.zensatra.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

/**
 * A plug-in that the app lists (see PluginCenter): it has a category, takes named actions with
 * their params, and hears the host activity's lifecycle. It needs a public no-argument
 * constructor.
 */
public abstract class Plugin {

    public String getName(Context context) {
        return getClass().getName();
    }

    public abstract String getCategory();

    public abstract void execute(Context context, String action, HashMap<String, Object> params, PluginExecutor.Callback callback);

    public void onPause(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onRestart(Context context) {
    }

    public void onStart(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
