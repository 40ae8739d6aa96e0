/*
 * Shows a draggable ball in an overlay window from inside a service and opens the SDK dialog when
 * the ball is tapped. onCreate inflates the layout, then createView adds it to the WindowManager
 * with a window type chosen by SDK level and installs the touch listener. After that, initView
 * styles the ball and registers the home-key receiver. The touch listener, updateViewPosition and
 * backgroundRunnable share the x, y and touch-offset fields, which updateViewPosition turns into
 * window coordinates. onDestroy removes the receiver and the overlay.
 */
package com.zensatra.sdk.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zensatra.common.log.JLog;
import com.zensatra.common.utils.DeviceUtil;
import com.zensatra.common.utils.InflaterUtils;
import com.zensatra.sdk.core.JZCore;
import com.zensatra.sdk.receiver.HomeKeyEventBroadCastReceiver;

/**
 * 悬浮球操作类。
 */
public class FloatService extends Service {

    private final String TAG = "FloatService";
    WindowManager wm = null;
    WindowManager.LayoutParams wmParams = null;
    View view;  // 悬浮球 所在的 View
    /**
     * Read once in createView from the default display, in pixels; backgroundRunnable uses it
     * together with width to choose the edge to snap to.
     */
    private int height;  // 屏幕高  竖屏高
    private int deviceTopBarHeight;  // 状态栏高度
    private int width;      // 屏幕宽  竖屏宽
    /**
     * Raw screen coordinates of the finger, with y reduced by the status bar height; updated on
     * every touch event and by backgroundRunnable.
     */
    private float x;        // 当前的 x
    private float y;        // 当前的 y
    /**
     * Finger offset inside the view at ACTION_DOWN. It is subtracted in updateViewPosition so the
     * ball keeps its grip point instead of jumping its top-left corner under the finger; for
     * example, raw x 300 with offset 20 places the window at x 280.
     */
    private float mTouchStartX;// 按下时的 x
    private float mTouchStartY;// 按下时的 y
    private boolean mFloatingIsShow; // 悬浮球是否显示
    /**
     * Cached SDK level; updateViewPosition uses it to add the status bar height back on pre-KitKat
     * devices.
     */
    final int version = Build.VERSION.SDK_INT;
    /**
     * 记录悬浮球隐藏时间、延时线程
     */
    Handler floatHandler = new Handler();

    TextView mBallView;


    /**
     * Delay in milliseconds before setChannelBackground's snap runs.
     */
    private static final int FLOATING_SHOW_TIME = 3000;
    private static final int FLOATING_MOVE_DISTANCE = 5;


    /**
     * 延时线程。线程书写在 Runnable 里面
     */
    Runnable floatRunnable = new Runnable() {
        public void run() {
        }
    };

    /**
     * Raw position at ACTION_DOWN; ACTION_MOVE compares against it to decide whether the gesture
     * is a drag.
     */
    private float StartX;
    private float StartY;
    /**
     * Snaps the ball to the nearer side. With width 1080, x 400 is below 540, so the window goes
     * to x 0 and the ball is shifted left by half its width, leaving half of it off-screen.
     * Otherwise x becomes the larger of width and height and the ball is shifted right by half its
     * width. In both cases y loses the status bar height again before repositioning.
     */
    Runnable backgroundRunnable = new Runnable() {
        public void run() {
            if (Math.abs(x) < width / 2) {
                x = 0;
                y = y - deviceTopBarHeight;
                // 修改显示内容
                mBallView.setX(-mBallView.getWidth() / 2);
            } else {
                if (width > height) {
                    x = width;
                } else {
                    x = height;
                }
                y = y - deviceTopBarHeight;
                // 修改显示内容
                mBallView.setX(mBallView.getWidth() / 2);
            }
            // The touch offsets are still subtracted here; ACTION_UP zeroes them, so after a tap x
            // and y map straight to the window position.
            updateViewPosition();
            mBallView.setBackgroundResource(InflaterUtils.getDrawable(FloatService.this, "jzyx_icon_float_hb"));
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        JLog.v(TAG, "fun#onCreate--------");
        super.onCreate();
        // Inflated with no parent, so its window layout comes entirely from wmParams set in
        // createView.
        view = LayoutInflater.from(this).inflate(InflaterUtils.getLayout(this, "jzyx_floating_ball"), null);
        // Must run before initView: it fills wm and wmParams, which updateViewPosition and
        // onDestroy rely on.
        createView();
        initData();
        initView();
    }

    /**
     * 初始化数据。
     */
    private void initData() {
        mFloatingIsShow = false;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        if (view == null) {
            JLog.v(TAG, "fun#initView view is null");
            return;
        }
        // The touch listener and backgroundRunnable both reach the ball through this field, which
        // is set here.
        mBallView = view.findViewById(InflaterUtils.getControl(this, "jzyx_floating_ball_view"));
        mBallView.setBackgroundResource(InflaterUtils.getDrawable(this, "jzyx_icon_float_hb"));
        // The text is made transparent so only the background drawable is visible.
        mBallView.setTextColor(Color.TRANSPARENT);

        homeReceiver = new HomeKeyEventBroadCastReceiver();
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs are dismissed, for example
        // on a home-key press; onDestroy unregisters this receiver.
        registerReceiver(homeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }


    @Override
    public void onStart(Intent intent, int startId) {
        startForeground(0, null);
        super.onStart(intent, startId);
    }

    HomeKeyEventBroadCastReceiver homeReceiver;

    @Override
    public void onDestroy() {
        // The receiver and the overlay view are released before the superclass teardown.
        unregisterReceiver(homeReceiver);
        wm.removeView(view);
        super.onDestroy();
    }


    /**
     * 绑定 view
     */
    private void createView() {
        if (view == null) {
            JLog.v(TAG, "fun#createView view is null");
            return;
        }
        wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        deviceTopBarHeight = DeviceUtil.getStatusBarHeight(this);
        wmParams = new WindowManager.LayoutParams();
        //设置window type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                // A service has no window token: only an overlay window may be added.
                wmParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so key input keeps going to the app window underneath.
        wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; //悬浮球 不可聚焦
        //调整悬浮窗口至左上角
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // With top-left gravity, x and y are plain offsets from the screen corner, matching the
        // raw touch coordinates.
        wmParams.x = 0;
        wmParams.y = 0;
        //设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.format = PixelFormat.RGBA_8888;
        wm.addView(view, wmParams);
        view.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Returns false so no drag-and-drop events are consumed; moving the ball is
                // handled by the touch listener.
                return false;
            }
        });

        deviceTopBarHeight = DeviceUtil.getStatusBarHeight(this);
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                x = event.getRawX();
                y = event.getRawY() - deviceTopBarHeight;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isDrag = false;
                        // Undoes the half-width shift applied by backgroundRunnable, so the whole
                        // ball is visible while it is being touched.
                        mBallView.setX(0);
                        mBallView.setY(0);
                        StartX = x;
                        StartY = y;
                        // getX and getY are relative to the view, giving the grip offset used by
                        // updateViewPosition.
                        mTouchStartX = event.getX();
                        mTouchStartY = event.getY();
                        JLog.i(TAG, "Action#ACTION_DOWN mTouchStartX:" + mTouchStartX + "====mTouchStartY:" + mTouchStartY);
                        JLog.i(TAG, "按下");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // It counts as a drag only when both coordinates differ from the down
                        // position. Starting at (100,200) and moving to (150,200) keeps isDrag
                        // false, so lifting the finger there still opens the dialog.
                        if (StartX != x && StartY != y) {
                            isDrag = true;
                            JLog.i(TAG, "移动");
                        } else {
                            isDrag = false;
                        }
                        // The window follows the finger on every move, whether or not the gesture
                        // counts as a drag.
                        updateViewPosition();
                        break;
                    case MotionEvent.ACTION_UP:
                        //打开Dialog
                        updateViewPosition();
                        // A tap without dragging opens the SDK dialog through JZCore.
                        if (!isDrag) {
                            JZCore.getInstance().dialogOpen();
                        }
                        mTouchStartX = mTouchStartY = 0;
                        JLog.i(TAG, "抬起");
                        break;
                    default:
                        break;
                }
                // Consuming every event, including ACTION_DOWN, is what keeps the MOVE and UP
                // events coming to this listener.
                return true;
            }
        });
    }

    /**
     * 打开悬浮球
     */
    private void showFloating() {
    }

    /**
     * 隐藏悬浮球
     */
    private void hideFloating() {
    }

    private boolean isDrag;//是否拖动

    /**
     * 悬浮球隐藏、打开控制。
     */
    private void controlFloating() {
        // Toggles the ball based on mFloatingIsShow, which initData sets to false.
        if (mFloatingIsShow) {
            hideFloating();
        } else {
            showFloating();
        }
    }

    /**
     * 根据 x、y 更新 view的位置。
     */
    private void updateViewPosition() {
        // Before KitKat the status bar height is added back onto the field y itself before it
        // becomes the window y.
        if (version < Build.VERSION_CODES.KITKAT) {
            y = y + deviceTopBarHeight;
        }
        try {
            // For example, x 500 with mTouchStartX 40 gives a window x of 460.
            wmParams.x = (int) (x - mTouchStartX);
            wmParams.y = (int) (y - mTouchStartY);
            wm.updateViewLayout(view, wmParams);
        } catch (Exception e) {
            Log.e(TAG, "fun # updateViewPosition " + e);
        }
    }


    /**
     * 设置延时线程
     */
    private void setChannelBackground() {
        // Removing any pending run first leaves only one snap queued, and each call restarts the
        // 3000 ms countdown.
        floatHandler.removeCallbacks(backgroundRunnable);
        floatHandler.postDelayed(backgroundRunnable, FLOATING_SHOW_TIME);
    }
}
