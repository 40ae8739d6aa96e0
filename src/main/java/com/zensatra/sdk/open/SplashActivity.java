/*
 * Launch Activity that opens the game through the subclass's gotoGame after checking phone-state
 * and storage permissions via JZYXSDK. onCreate drops the title bar and starts the check at once.
 */
package com.zensatra.sdk.open;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zensatra.common.utils.InflaterUtils;

import java.util.List;

/**
 * Subclasses implement gotoGame, which runs once the user has answered the request for the three
 * permissions, or at once when they are already held.
 */
public abstract class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before any setContentView, so a
        // subclass must set its layout only after this runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        checkPermission();
    }

    private void appendAnimation() {
        AlphaAnimation anim = new AlphaAnimation(0.0f,1.0f);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(0);
        anim.setDuration(2000);
        ImageView imageview = findViewById(InflaterUtils.getIdByName(this, "id","jzyx_splash_img"));
        imageview.setAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                checkPermission();
            }
        });
    }

    private void checkPermission() {
        // Rebuilt on each call; the listener compares the denied count with its length to detect a
        // full denial.
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (!JZYXSDK.hasPermission(this, permissions)) {
            JZYXSDK.getPermission(this, permissions, new IPermissionListener() {
                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    // All denied: hasPermission did not run, so the game opens from here.
                    if (denied.size() == permissions.length) {
                        gotoGame();
                    }
                }

                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    // Runs whether or not isAll is true, so a partial grant still opens the game.
                    gotoGame();
                    // The fade transition is applied only on this path, not when permissions were
                    // already held or all were denied.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        } else {
            // Permissions already held, so the game opens with no dialog.
            gotoGame();
        }
    }

    public abstract void gotoGame();

}
