/*
 * Reads the app's manifest meta-data once and creates a plug-in for each entry whose value equals
 * META_VALUE, keeping them in one static list shared by all callers. PluginExecutor finds plug-ins
 * by name through plugin, and callers can filter them by category. The host's lifecycle and
 * activity callbacks are forwarded to every plug-in. Each forwarding call works on a copy taken
 * under the class lock, so plug-in code runs outside the lock. load must run before any lookup or
 * forwarding sees a plug-in, and destroyAll empties the center so that a later load builds it
 * again.
 */
package com.zensatra.sdk.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zensatra.common.log.JLog;

import java.util.ArrayList;

/**
 * Creates the plug-ins that the app lists in its manifest, once, and fans the lifecycle out to
 * them. An app lists a plug-in with one meta-data entry in its application element:
 * {@code <meta-data android:name="com.example.MyAnalytics" android:value="ZensatraPlugin"/>}.
 */
public class PluginCenter {

    private static final String TAG = "PluginCenter";
    public static final String META_VALUE = "ZensatraPlugin";

    /**
     * A null value means not loaded yet, or destroyed since. An empty list means a load ran and
     * found nothing. Reads and writes happen under the class lock.
     */
    private static ArrayList<Plugin> sPlugins;

    public static synchronized void load(Context context) {
        // Later calls return at once, so each load and destroyAll cycle creates plug-ins only
        // once.
        if (sPlugins != null) {
            return;
        }
        // The list is set before the manifest is read, so even a failed read counts as loaded and
        // is not retried until destroyAll.
        sPlugins = new ArrayList<>();
        Bundle meta = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            JLog.e(TAG, "no app info: " + e.getMessage());
        }
        // If the manifest has no meta-data, or the lookup failed, the list stays empty.
        if (meta == null) {
            return;
        }
        for (String key : meta.keySet()) {
            // Only entries whose value is exactly META_VALUE count. A non-string or null value
            // fails equals and is skipped.
            if (!META_VALUE.equals(meta.getString(key))) {
                continue;
            }
            try {
                // The key is used as a class name. That class must extend Plugin and have a
                // no-argument constructor. Any failure, including a ClassCastException, is logged
                // and only that entry is skipped.
                sPlugins.add((Plugin) Class.forName(key).getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                JLog.e(TAG, "plugin " + key + " not created", e);
            }
        }
    }

    /**
     * Returns the first plug-in whose getName equals name, or null if none matches or nothing is
     * loaded. The default getName is the class name, which is the manifest key. name must not be
     * null.
     */
    static synchronized Plugin plugin(Context context, String name) {
        if (sPlugins != null) {
            for (Plugin p : sPlugins) {
                if (name.equals(p.getName(context))) {
                    return p;
                }
            }
        }
        return null;
    }

    private static synchronized ArrayList<Plugin> all() {
        // The copy lets callers iterate without holding the lock, even while load or destroyAll
        // replaces the list. Before load it is an empty list.
        return sPlugins == null ? new ArrayList<Plugin>() : new ArrayList<>(sPlugins);
    }

    public static ArrayList<Plugin> pluginsWithCategory(Context context, String category) {
        ArrayList<Plugin> result = new ArrayList<>();
        for (Plugin p : all()) {
            // Matches getCategory by exact string equality. category must not be null.
            if (category.equals(p.getCategory())) {
                result.add(p);
            }
        }
        return result;
    }

    public static void pluginsPause(Context context) {
        // Each forwarding loop calls plug-ins in list order. A plug-in that throws stops the call
        // for the plug-ins after it.
        for (Plugin p : all()) {
            p.onPause(context);
        }
    }

    public static void pluginsResume(Context context) {
        for (Plugin p : all()) {
            p.onResume(context);
        }
    }

    public static void pluginsRestart(Context context) {
        for (Plugin p : all()) {
            p.onRestart(context);
        }
    }

    public static void pluginsStart(Context context) {
        for (Plugin p : all()) {
            p.onStart(context);
        }
    }

    public static void pluginsStop(Context context) {
        for (Plugin p : all()) {
            p.onStop(context);
        }
    }

    public static void newIntentAll(Intent intent) {
        for (Plugin p : all()) {
            p.onNewIntent(intent);
        }
    }

    public static void activityResultAll(int requestCode, int resultCode, Intent data) {
        for (Plugin p : all()) {
            p.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void configurationChangedAll(Configuration newConfig) {
        for (Plugin p : all()) {
            p.onConfigurationChanged(newConfig);
        }
    }

    public static void restoreInstanceStateAll(Bundle savedInstanceState) {
        for (Plugin p : all()) {
            p.onRestoreInstanceState(savedInstanceState);
        }
    }

    public static void saveInstanceStateAll(Bundle outState) {
        for (Plugin p : all()) {
            p.onSaveInstanceState(outState);
        }
    }

    /**
     * Tells every plug-in it is destroyed and forgets them all, so the next load creates them anew.
     */
    public static void destroyAll(Context context) {
        // The copy is taken before the list is cleared, so the plug-ins being dropped still
        // receive onDestroy. The onDestroy calls run after the list is already null.
        ArrayList<Plugin> plugins = all();
        synchronized (PluginCenter.class) {
            sPlugins = null;
        }
        for (Plugin p : plugins) {
            p.onDestroy(context);
        }
    }
}
