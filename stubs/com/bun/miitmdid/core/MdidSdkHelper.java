// Stand-in for the MSA device-id SDK (answers as a device that has an OAID); see README, "Stand-ins".
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the MSA device-id SDK: answers as a device that has an OAID (a stable id made from
 * the device's Android id and the app), on a thread of its own after InitSdk returned 1008614.
 */
public class MdidSdkHelper {

    public static final int INIT_INFO_RESULT_DELAY = 1008614;

    public interface IIdentifierListener {
        void OnSupport(boolean isSupport, String oaid);
    }

    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = UUID.nameUUIDFromBytes((androidId + "/" + context.getPackageName())
                .getBytes(StandardCharsets.UTF_8)).toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(true, oaid);
            }
        }, "msa").start();
        return INIT_INFO_RESULT_DELAY;
    }
}
