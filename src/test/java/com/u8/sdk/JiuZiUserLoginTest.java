/*
 * Tests JiuZiUser's account flows by reading the calls that U8SDK records and the requests the
 * backend receives. Web login goes through the /s/a page and its LoginClass callback. WeChat login
 * goes through WXEntryActivity and auth/ar. Switching, logout, the exit confirmation and role
 * reports are also covered. Page answers are built with Host.answer(status, json), and only a 200
 * answer that carries a uid and a token logs in.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zensatra.sdk.Host;
import com.zensatra.sdk.classes.LoginClass;
import com.zensatra.sdk.core.JZInfo;
import com.zensatra.wxhl.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import backend.GamePortalBackend;

/** J2-J7: login, WeChat login, switch login, logout, exit and role report through JiuZiUser. */
@RunWith(RobolectricTestRunner.class)
public class JiuZiUserLoginTest {

    private List<String> u8;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        u8 = U8SDK.getInstance().received;
    }

    /**
     * Returns the most recent U8 call, or null if there is none.
     */
    private String last() {
        return u8.isEmpty() ? null : u8.get(u8.size() - 1);
    }

    @Test
    public void webLoginReachesU8() throws Exception {
        // Host.initSdk inits game "9" with its key and returns the ready user.
        JiuZiUser user = Host.initSdk("9", "k9-secret");
        user.login();

        Uri page = Uri.parse(Host.pageUrl());
        assertEquals("/s/a", page.getPath());
        assertEquals("9", page.getQueryParameter("gid"));
        // The login page gets the device ID that init obtained.
        assertEquals(JZInfo.getInstance().getInitInfo().getDeviceID(), page.getQueryParameter("deviceid"));
        ((LoginClass) Host.page("login")).callback(Host.answer(200,
                "{\"method\":\"login\",\"uid\":\"u100\",\"token\":\"tok100\",\"username\":\"ann\"}"));

        // uid and token reach U8 as uid and access_token, together with the game id; the username
        // is not passed on.
        assertEquals("onLoginResult({\"uid\":\"u100\",\"access_token\":\"tok100\",\"gid\":\"9\"})", last());
    }

    @Test
    public void mistakenPageAnswersDoNotLogIn() throws Exception {
        JiuZiUser user = Host.initSdk("9", "k9-secret");
        // Three bad answers are tried: a 301, a 500, and a 200 without a token. None of them logs
        // in or reaches U8.
        int[] codes = {301, 500, 200};
        String[] data = {"", "", "{\"method\":\"login\",\"uid\":\"u1\",\"username\":\"no token\"}"};
        for (int i = 0; i < codes.length; i++) {
            user.login();
            ((LoginClass) Host.page("login")).callback(Host.answer(codes[i], data[i]));
            assertFalse(JZInfo.getInstance().getIsLogined());
        }
        assertTrue(u8.isEmpty());
    }

    @Test
    public void weChatLoginReachesU8() throws Exception {
        // Game "10" is set up for WeChat, so login starts the auth activity for a result instead
        // of opening the web page.
        JiuZiUser user = Host.initSdk("10", "k10-secret");
        Activity host = U8SDK.getInstance().getContext();
        user.login();

        ShadowActivity.IntentForResult auth = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(200, auth.requestCode);
        ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class, auth.intent).setup();
        // Opening the auth screen registers game 10's WeChat app id.
        assertEquals("wx10app", WXAPIFactory.lastAppId);

        // Builds a WeChat auth reply holding a code and delivers it to the auth screen as a new
        // intent, the way WeChat would.
        SendAuth.Resp reply = new SendAuth.Resp();
        reply.code = "wechat-code-1";
        Bundle extras = new Bundle();
        reply.toBundle(extras);
        wx.newIntent(new Intent().putExtras(extras));
        assertTrue(wx.get().isFinishing());
        // Passes the auth screen's result back to the host, which then sends the code to auth/ar.
        shadowOf(host).receiveResult(auth.intent, shadowOf(wx.get()).getResultCode(), shadowOf(wx.get()).getResultIntent());
        // The backend call is asynchronous, so the test waits for U8 to be told.
        Host.await(() -> !u8.isEmpty());

        Map<String, String> sent = GamePortalBackend.received.get(GamePortalBackend.received.size() - 1);
        assertEquals("auth/ar", sent.get("path"));
        assertEquals("{\"code\":\"wechat-code-1\"}", sent.get("params"));
        // The uid is assigned by the backend, so it is read back from JZInfo.
        String uid = JZInfo.getInstance().getUserInfo().getUid();
        assertTrue(last(), last().startsWith("onLoginResult({\"uid\":\"" + uid + "\""));
    }

    @Test
    public void unsentWeChatRequestClosesTheAuthScreen() {
        // without an app id the WeChat API refuses the request
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        // When the request cannot be sent, the auth screen closes itself.
        assertTrue(wx.isFinishing());
    }

    @Test
    public void switchAndLogoutReleaseTheLoginOnly() throws Exception {
        JiuZiUser user = Host.initSdk("9", "k9-secret");
        // An "autoreg" answer logs in just as "login" does.
        Host.webLogin(user, "autoreg", "u1");

        // Switching reports a logout to U8 before the next login.
        user.switchLogin();
        assertEquals("onLogout()", last());
        Host.webLogin(user, "login", "u2");
        assertEquals("u2", JZInfo.getInstance().getUserInfo().getUid());

        user.logout();
        assertEquals("onLogout()", last());
        assertFalse(JZInfo.getInstance().getIsLogined());
        // Logout drops the login but keeps init, so logging in again needs no new init.
        assertTrue(JZInfo.getInstance().getIsInited());

        Host.webLogin(user, "login", "u3");
        // The webLogin helper gives uid u3 the token "tk-u3".
        assertEquals("onLoginResult({\"uid\":\"u3\",\"access_token\":\"tk-u3\",\"gid\":\"9\"})", last());
    }

    @Test
    public void exitAsksFirst() throws Exception {
        JiuZiUser user = Host.initSdk("9", "k9-secret");
        Activity host = U8SDK.getInstance().getContext();

        user.exit();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(confirm).getMessage());
        // The negative button closes the prompt and leaves the host running.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.await(() -> !confirm.isShowing());
        assertFalse(host.isFinishing());

        user.exit();
        // The positive button finishes the host activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.await(host::isFinishing);
    }

    @Test
    public void roleReportReachesTheBackendOnlyWhenLoggedIn() throws Exception {
        JiuZiUser user = Host.initSdk("9", "k9-secret");
        UserExtraData role = new UserExtraData();
        role.setDataType(1);
        role.setServerID(7);
        role.setServerName("S7");
        int sent = GamePortalBackend.received.size();
        user.submitExtraData(role);
        // Reporting is asynchronous. The pause gives a stray request time to arrive, so the equal
        // count shows that nothing was sent before login.
        Thread.sleep(300);
        assertEquals(sent, GamePortalBackend.received.size());

        Host.webLogin(user, "login", "u5");
        int reports = GamePortalBackend.roleReports.size();
        user.submitExtraData(role);
        Host.await(() -> GamePortalBackend.roleReports.size() > reports);

        Map<String, String> report = GamePortalBackend.roleReports.get(reports);
        assertEquals("u5", report.get("uid"));
        assertEquals("7", report.get("sid"));
        assertEquals("S7", report.get("sname"));
        // serverID is sent as sid, serverName as sname, and dataType as roletype.
        assertEquals("1", report.get("roletype"));

        // Type 3 reports also carry the role's id, name and level.
        role.setDataType(3);
        role.setRoleID("r9");
        role.setRoleName("hero");
        role.setRoleLevel("12");
        user.submitExtraData(role);
        Host.await(() -> GamePortalBackend.roleReports.size() > reports + 1);
        report = GamePortalBackend.roleReports.get(reports + 1);
        assertEquals("r9 hero 12", report.get("roleid") + " " + report.get("rolename") + " " + report.get("rolelevel"));
    }
}
