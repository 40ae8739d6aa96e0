/*
 * Process-wide map of managers by name. getInstance ignores its context argument, and addManage
 * with a name already present replaces the earlier manager.
 */
package com.zensatra.sdk.manager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the SDK's managers by name.
 */
public class SDKManager {

    private static SDKManager sInstance;

    private final Map<String, IManager> mManagers = new HashMap<>();

    public static synchronized SDKManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SDKManager();
        }
        return sInstance;
    }

    public void addManage(String name, IManager manager) {
        mManagers.put(name, manager);
    }
}
