/*
 * Builds the shared window parameters for a view that is placed straight into the window manager
 * instead of an activity layout. Subclasses take windowManager and baseLayoutParams from here, set
 * position and size, then add themselves.
 */
package com.zensatra.sdk.widget.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class FloatBaseView extends LinearLayout {

    protected Context mContext;
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams baseLayoutParams;



    public FloatBaseView(final Context context) {
        super(context);
        mContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (baseLayoutParams == null){
            baseLayoutParams = new WindowManager.LayoutParams();
        }
        baseLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        baseLayoutParams.format = PixelFormat.RGBA_8888;
        // Top-left gravity makes the x and y of these parameters offsets from the top-left corner,
        // which the dragging code in FloatView relies on.
        baseLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        baseLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

         }

    }
}
