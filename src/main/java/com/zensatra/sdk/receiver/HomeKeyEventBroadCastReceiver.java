package com.zensatra.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zensatra.sdk.core.JZCore;

/**
 * Stops the floating-ball service when the home key closes the system dialogs.
 */
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            JZCore.getInstance().stopFloatingService();
        }
    }
}
