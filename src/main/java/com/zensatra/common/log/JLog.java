/*
 * Gate for SDK logging: setLogOn flips one static flag, and each level method checks it before
 * passing tag, message and throwable straight to android.util.Log.
 */
package com.zensatra.common.log;

import android.content.Context;
import android.util.Log;

/**
 * SDK log: writes through android.util.Log while logging is on, and drops everything while off.
 */
public class JLog {

    private static Context sContext;
    /**
     * Starts false, so every call is dropped until setLogOn(true) runs; turning it off again drops
     * later calls.
     */
    private static boolean sLogOn;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static void setLogOn(boolean logOn) {
        sLogOn = logOn;
    }

    public static void v(String tag, String msg) {
        if (sLogOn) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sLogOn) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sLogOn) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sLogOn) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sLogOn) {
            Log.e(tag, msg, tr);
        }
    }
}
