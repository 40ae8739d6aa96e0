/*
 * Shows a floating ball in its own window that the user can drag, and reports a tap to a listener.
 * The constructor inflates the ball layout into itself, adds itself to the window manager at the
 * top-left corner and installs a touch handler. A press records the raw start point and the
 * finger's offset inside the view. Each move and the release then shift the window so that offset
 * stays under the finger, and a release without a drag calls the listener, so setListener must run
 * before the first tap.
 */
package com.zensatra.sdk.widget.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zensatra.common.log.JLog;
import com.zensatra.common.utils.DeviceUtil;
import com.zensatra.common.utils.InflaterUtils;

public class FloatView extends FloatBaseView {

    private final String TAG = "FloatService";
    private TextView mBallView;
    private View mRootView;
    private int width ;
    private int height;

    private WindowManager.LayoutParams mParamsFloat;

    private float x;
    private float y;
    private float StartX;
    private float StartY;
    private boolean isDrag;

    private float mTouchStartX;
    private float mTouchStartY;
    private int deviceTopBarHeight;

    final int version = Build.VERSION.SDK_INT;
    private FloatListener mListener;

    public FloatView(Context context) {
        super(context);

        mParamsFloat =baseLayoutParams ;

        isDrag = false;
        initView();
        // Subtracted from every raw Y in the touch handler.
        deviceTopBarHeight = DeviceUtil.getStatusBarHeight(mContext);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        mParamsFloat.x = 0;
        mParamsFloat.y = 0;
        mParamsFloat.width = LayoutParams.WRAP_CONTENT;
        mParamsFloat.height = LayoutParams.WRAP_CONTENT;
        // With top-left gravity, x and y of 0 put the window in that corner, sized to the ball.
        windowManager.addView(this, mParamsFloat);

        mRootView.setOnTouchListener(new OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                x = event.getRawX();
                // Raw coordinates are screen-relative; removing the status bar height brings Y
                // into the frame used for the window's y.
                y = event.getRawY() - deviceTopBarHeight;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isDrag = false;
                        mBallView.setX(0);
                        mBallView.setY(0);
                        StartX = x;
                        StartY = y;
                        // Offset of the finger inside the root view, kept so the window is not
                        // snapped to the finger by its corner.
                        mTouchStartX = event.getX();
                        mTouchStartY = event.getY();
                        JLog.i(TAG, "Action#ACTION_DOWN mTouchStartX:" + mTouchStartX+"====mTouchStartY:"+mTouchStartY);
                        JLog.i(TAG,"按下");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // counts as a drag only when both coordinates have changed
                        if (StartX == x || StartY == y) {
                            // Example: start (100, 200), move to (150, 200); Y is unchanged, so
                            // this is not a drag and the release counts as a tap.
                            isDrag = false;
                        } else {
                            isDrag = true;
                            JLog.i(TAG,"移动");
                        }
                        updateViewPosition();
                        break;
                    case MotionEvent.ACTION_UP:
                        updateViewPosition();
                        if (!isDrag) {
                            mListener.onPressDown();
                        }
                        mTouchStartX = mTouchStartY = 0;
                        JLog.i(TAG,"抬起");
                        break;
                }
                // Consumed, so the move and up events of the gesture follow.
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {

        // Inflating with this as root attaches the layout to this view and returns it, so
        // mRootView is the view that was added to the window manager.
        mRootView = LayoutInflater.from(mContext).inflate(InflaterUtils.getIdByName(mContext,"layout","jzyx_floating_ball"), this);
        mBallView = mRootView.findViewById(InflaterUtils.getControl(mContext, "jzyx_floating_ball_view"));
        mBallView.setBackgroundResource(InflaterUtils.getDrawable(mContext,"jzyx_icon_float_hb"));
        // With transparent text only the background drawable is visible.
        mBallView.setTextColor(Color.TRANSPARENT);

    }


    private void updateViewPosition() {

        if (version < Build.VERSION_CODES.KITKAT) {
            // Adds the status bar height back, undoing the subtraction in the touch handler; y is
            // rewritten on the next event, so this lasts only for the current one.
            y += deviceTopBarHeight;
        }
        try {
            // Example: raw x 500, touch offset 20 gives 500 - 20 = 480.
            mParamsFloat.x = (int) (x - mTouchStartX);
            // Example: raw y 300, status bar 60, touch offset 15 gives 300 - 60 - 15 = 225.
            mParamsFloat.y = (int) (y - mTouchStartY);
            windowManager.updateViewLayout(mRootView, mParamsFloat);
        } catch (Exception e) {
            // On failure the window keeps its last position.
            Log.e(TAG, "fun # updateViewPosition " + e);
        }
    }

    public void showFloatingBall() {
       mBallView.setVisibility(View.VISIBLE);
    }

    public void hideFloatingBall() {
        // GONE takes the ball out of layout, so the wrap-content window shrinks rather than
        // keeping an empty area.
        mBallView.setVisibility(View.GONE);
    }



    public void setListener(FloatListener listener) {
        this.mListener = listener;
    }

    public interface FloatListener {
        void onPressDown();
    }
}
