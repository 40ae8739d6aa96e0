package com.u8.ksutils;

import android.content.Context;

public class ChannelNewUtil {

    /**
     * Id of a resource written as in code, e.g. "R.string.rsa_public_key", looked up by name in
     * the app's package; 0 when there is none.
     */
    public static int getIdByName(Context context, String rName) {
        String[] parts = rName.split("\\.");
        if (parts.length != 3) {
            return 0;
        }
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
