/*
 * Splash screen from the library that, when told to go to the game, looks up
 * com.u8.sdk.SplashActivity by name, starts it and finishes itself, logging failures instead of
 * throwing.
 */
package com.u8.sdk;

import android.content.Intent;
import android.util.Log;

public class JiuZiSplashActivity extends com.zensatra.sdk.open.SplashActivity {

    @Override
    public void gotoGame() {
        Class cls  = null;
        try {
            cls = Class.forName("com.u8.sdk.SplashActivity");
        } catch (Exception e) {
            Log.e("九紫反射",e.getMessage());
        }
        try {
            Log.e("九紫","走激活了");
            Intent intent = new Intent(this,cls);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
