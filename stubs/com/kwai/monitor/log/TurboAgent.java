// Stand-in for Kuaishou's TurboAgent (records its config and events); see README, "Stand-ins".
package com.kwai.monitor.log;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Kuaishou's TurboAgent: records the config it was given and each event, in order,
 * as "name(value)".
 */
public class TurboAgent {

    public static TurboConfig config;
    public static final List<String> events = new ArrayList<>();

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
    }

    public static void onPay(double cash) {
        events.add("onPay(" + cash + ")");
    }

    public static void onGameConsumption(double price) {
        events.add("onGameConsumption(" + price + ")");
    }

    public static void onRegister() {
        events.add("onRegister()");
    }

    public static void onGameCreateRole(String label) {
        events.add("onGameCreateRole(" + label + ")");
    }

    public static void onPageResume(Context context) {
        events.add("onPageResume(" + context.getClass().getSimpleName() + ")");
    }

    public static void onPagePause(Context context) {
        events.add("onPagePause(" + context.getClass().getSimpleName() + ")");
    }
}
