/*
 * Inits the SDK with a channel from the apk, logs a user in through the login page and cycles the
 * host through pause and resume. It then finds the floating ball among the views the shadow window
 * manager holds. The tests check that the host's lifecycle reaches the ball and the listed
 * plug-ins, that the ball appears only with a red-packet channel, tap versus drag, the red-packet
 * dialog's tabs, the WeChat bind round trip, and the ball shown by FloatService together with its
 * stop on the home key.
 */
package com.zensatra.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.u8.sdk.JiuZiUser;
import com.u8.sdk.U8SDK;
import com.zensatra.common.widget.TabView;
import com.zensatra.sdk.Host;
import com.zensatra.sdk.RecordingPlugin;
import com.zensatra.sdk.Service.FloatService;
import com.zensatra.sdk.classes.WXAuthClass;
import com.zensatra.sdk.widget.PopWebViewDialog;
import com.zensatra.sdk.widget.floatview.FloatView;
import com.zensatra.wxhl.R;
import com.zensatra.wxhl.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** J9-J12: lifecycle, the floating ball, the red-packet dialog, WeChat bind, the ball service. */
@RunWith(RobolectricTestRunner.class)
public class FloatingBallTest {

    /**
     * Set by ballShown; the WeChat test reads the activity it started for result from here.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        RecordingPlugin.calls.clear();
    }

    /** Inited with a red-packet channel (sdkver x.x.8), logged in, the host resumed. */
    private FloatView ballShown(String sdkver) throws Exception {
        // Written before init, so the channel is already in the apk when the SDK reads it.
        Host.channel("{\"ctype\":\"kc\",\"advert_data\":\"{}\",\"sdkver\":\"" + sdkver + "\",\"ts\":\"0\",\"os\":\"nvandroid\"}");
        JiuZiUser user = Host.initSdk("9", "k9-secret");
        host = U8SDK.getInstance().getContext();
        // The uid "hb1" comes back later as the uid query parameter of the red-packet page.
        Host.webLogin(user, "login", "hb1");
        // The ball is looked for only after a pause and resume that follow the login.
        U8SDK.getInstance().onPause();
        U8SDK.getInstance().onResume();
        // The ball is added through the window manager, not into the activity's layout, so the
        // window manager's views are searched.
        for (View v : views(host)) {
            if (v instanceof FloatView) {
                return (FloatView) v;
            }
        }
        // null means no ball window was added; ballStaysHiddenWithoutRedPacketChannel expects
        // exactly that.
        return null;
    }

    private static List<View> views(Context context) {
        ShadowWindowManagerImpl wm = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    private static TextView ball(View root) {
        return (TextView) root.findViewById(R.id.jzyx_floating_ball_view);
    }

    private static void touch(View v, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // Coordinates come in pairs: (10,10, 300,420, 300,420) gives DOWN at (10,10), MOVE at
            // (300,420) and UP at (300,420), a drag. Four numbers give only DOWN and UP, a tap.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Android sends the rest of a gesture only to a view that consumed its down event
            if (!v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0)) && i == 0) {
                return;
            }
        }
    }

    @Test
    public void lifecycleReachesBallAndPlugins() throws Exception {
        // Listed before init, so the plug-in is among those the SDK loads.
        Host.listPlugin(RecordingPlugin.class);
        FloatView view = ballShown("1.1.8");

        assertNotNull(view);
        assertEquals(View.VISIBLE, ball(view).getVisibility());
        assertNotNull(ball(view).getBackground());
        U8SDK.getInstance().onPause();
        // Pausing the host hides the ball and reaches the plug-in last as onPause.
        assertEquals(View.GONE, ball(view).getVisibility());
        List<String> calls = RecordingPlugin.calls;
        assertEquals("onPause", calls.get(calls.size() - 1));
        assertTrue(calls.contains("onResume"));
    }

    @Test
    public void ballStaysHiddenWithoutRedPacketChannel() throws Exception {
        assertEquals(null, ballShown("1.1.0"));
    }

    @Test
    public void tapOpensRedPacketDialogAndDragMoves() throws Exception {
        FloatView view = ballShown("1.1.8");

        // A drag moves the ball's window (x and y past 100) and opens no dialog.
        touch(view, 10, 10, 300, 420, 300, 420);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        assertTrue(lp.x > 100 && lp.y > 100);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PopWebViewDialog);

        // A tap in place opens the red-packet dialog, hides the ball and loads the list page for
        // the logged-in uid.
        touch(view, 20, 20, 20, 20);
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop instanceof PopWebViewDialog && pop.isShowing());
        assertEquals(View.GONE, ball(view).getVisibility());
        Uri list = Uri.parse(Host.pageUrl());
        assertEquals("/hongbao/lists", list.getPath());
        assertEquals("hb1", list.getQueryParameter("uid"));

        TabView tabs = (TabView) pop.findViewById(R.id.popTabBar);
        assertEquals("红包", ((TextView) tabs.getChildAt(0)).getText());
        // The second tab loads the personal page, and the first loads the list again.
        tabs.getChildAt(1).performClick();
        assertEquals("/hongbao/personal", Uri.parse(Host.pageUrl()).getPath());
        tabs.getChildAt(0).performClick();
        assertEquals("/hongbao/lists", Uri.parse(Host.pageUrl()).getPath());

        pop.dismiss();
        // The ball becomes visible again only once the main thread has handled the dismiss.
        Host.await(() -> ball(view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void weChatBindHandsTheCodeToThePage() throws Exception {
        FloatView view = ballShown("1.1.8");
        touch(view, 20, 20, 20, 20);
        // The credentials come as URL-encoded JSON, the form in which the page hands them over.
        String creds = URLEncoder.encode("{\"appId\":\"wxhb\",\"appSecret\":\"sec\"}", StandardCharsets.UTF_8);
        ((WXAuthClass) Host.page("android")).auth(creds);

        // The auth request goes out through the host activity with request code 100.
        ShadowActivity.IntentForResult bind = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(100, bind.requestCode);
        // WeChat's reply, a SendAuth.Resp with its code, reaches WXEntryActivity as extras of a
        // new intent.
        ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class, bind.intent).setup();
        SendAuth.Resp reply = new SendAuth.Resp();
        reply.code = "bind-code";
        android.os.Bundle extras = new android.os.Bundle();
        reply.toBundle(extras);
        wx.newIntent(new Intent().putExtras(extras));
        // Whatever result WXEntryActivity set is passed back to the host as an activity result;
        // the dialog then loads authCallback with the code as a JSON string, hence the quotes in
        // the expected URL.
        shadowOf(host).receiveResult(bind.intent, shadowOf(wx.get()).getResultCode(), shadowOf(wx.get()).getResultIntent());

        assertEquals("javascript:authCallback(\"bind-code\")", Host.pageUrl());
    }

    @Test
    public void floatServiceShowsBallAndStopsOnHomeKey() throws Exception {
        // Only for the setup it does: a red-packet channel, init and a logged-in user.
        ballShown("1.1.8");
        // created only: onStart's startForeground(0, null), which Android takes as "not in the
        // foreground", throws in Robolectric's ShadowService
        ServiceController<FloatService> service = Robolectric.buildService(FloatService.class).create();
        View ballView = null;
        // The service adds its ball through the application's window manager, so it is found there
        // by id.
        for (View v : views(RuntimeEnvironment.getApplication())) {
            if (v.getId() == R.id.jzyx_floating_ball_view) {
                ballView = v;
            }
        }
        assertNotNull(ballView);
        // a service has no window token: only an overlay window can be added from it
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) ballView.getLayoutParams()).type);

        // A tap on the service's ball also opens the red-packet dialog.
        touch(ballView, 20, 20, 20, 20);
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop instanceof PopWebViewDialog && pop.isShowing());
        pop.dismiss();

        // A close-system-dialogs broadcast with reason "homekey" is what makes the home-key
        // receiver stop the ball service.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Idles the main looper once, so the broadcast is delivered before the check.
        Host.await(() -> true);
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(FloatService.class.getName(), stopped.getComponent().getClassName());

        // Destroying the service removes the ball's window.
        service.destroy();
        assertFalse(views(RuntimeEnvironment.getApplication()).contains(ballView));
    }
}
