// Stand-in for the U8 game framework (not served); see README, "Stand-ins".
package com.u8.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Stand-in for the U8 framework's activity callback adapter: the host activity's lifecycle as
 * U8SDK hands it on; every method does nothing until overridden.
 */
public class ActivityCallbackAdapter {

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
