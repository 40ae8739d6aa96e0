// Stand-in for EasyProtector's emulator check; see README, "Stand-ins".
package com.lahm.library;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for EasyProtector's emulator check: looks for the marks that emulators leave in the
 * device's build properties and reports them to the callback.
 */
public class EasyProtectorLib {

    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        StringBuilder found = new StringBuilder();
        mark(found, "fingerprint", Build.FINGERPRINT, "generic", "emulator", "vbox", "test-keys");
        mark(found, "model", Build.MODEL, "google_sdk", "emulator", "android sdk built for");
        mark(found, "manufacturer", Build.MANUFACTURER, "genymotion");
        mark(found, "hardware", Build.HARDWARE, "goldfish", "ranchu", "vbox86");
        mark(found, "product", Build.PRODUCT, "sdk_", "google_sdk", "vbox86p", "emulator");
        if (callback != null) {
            callback.findEmulator(found.toString());
        }
        return found.length() > 0;
    }

    private static void mark(StringBuilder found, String name, String value, String... signs) {
        String v = value == null ? "" : value.toLowerCase();
        for (String s : signs) {
            if (v.contains(s)) {
                found.append(name).append('=').append(value).append(';');
                return;
            }
        }
    }
}
