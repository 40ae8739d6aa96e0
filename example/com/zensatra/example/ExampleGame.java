/*
 * Runs one scripted player session through the SDK under Robolectric and prints each outcome
 * through step. It starts the portal backend and builds a host activity from key/value params. It
 * then goes through init, login, a role report, two payments, logout and exit, in that order. Web
 * pages are answered by hand through Host.page(...).callback, with a chosen HTTP status and body.
 * Outcomes are read three ways: from the latest toast, from the list U8SDK keeps (newest entry
 * taken by u8Got), and from the backend's roleReports.
 */
package com.zensatra.example;

import android.app.Activity;
import android.content.DialogInterface;

import com.kwai.monitor.log.TurboAgent;
import com.u8.sdk.JiuZiSDK;
import com.u8.sdk.JiuZiUser;
import com.u8.sdk.KSAnalytics;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.zensatra.sdk.Host;
import com.zensatra.sdk.classes.LoginClass;
import com.zensatra.sdk.classes.XzzfPayClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.GamePortalBackend;

/**
 * The example host game, run under Robolectric: it plays the U8 framework's part (params, host
 * activity, creating the plug-ins) and the player's, and prints what the U8 host receives.
 * Start: mvn -q test -Dtest=ExampleGame -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /**
     * The very list U8SDK holds, not a copy, so removals in u8Got shrink it too.
     */
    private final List<String> u8 = U8SDK.getInstance().received;

    private void step(String name, String result) {
        System.out.println("[example] " + name + ": " + result);
    }

    /**
     * Pops the newest entry so the next step does not print it again; an empty list prints
     * (nothing).
     */
    private String u8Got() {
        return u8.isEmpty() ? "(nothing)" : u8.remove(u8.size() - 1);
    }

    @Test
    public void play() throws Exception {
        GamePortalBackend.start();
        Activity host = Host.host("HS_APPID", "9", "AppKey", "k9-secret", "KS_APP_ID", "81234", "KS_APP_NAME", "Example");
        JiuZiUser user = new JiuZiUser(host);
        KSAnalytics ks = new KSAnalytics(host);
        Host.answerPermissions(host, true);
        // Init's result is read from the latest toast, so the test waits until one has been shown.
        Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
        step("init", ShadowToast.getTextOfLatestToast());

        user.login();
        step("login page", Host.pageUrl());
        ((LoginClass) Host.page("login")).callback(Host.answer(200,
                "{\"method\":\"login\",\"uid\":\"player1\",\"token\":\"tok-1\",\"username\":\"Player One\"}"));
        step("login", u8Got());
        ks.login("player1");

        UserExtraData role = new UserExtraData();
        role.setDataType(3);
        role.setServerID(1);
        role.setServerName("Server 1");
        role.setRoleID("r1");
        role.setRoleName("hero");
        role.setRoleLevel("12");
        role.setVip("2");
        // This is the size before the submit. Waiting for a larger size catches the report this
        // call adds, and get(reports) is exactly that new entry, e.g. size 0 before gives index 0
        // after.
        int reports = GamePortalBackend.roleReports.size();
        user.submitExtraData(role);
        Host.await(() -> GamePortalBackend.roleReports.size() > reports);
        step("role report kept by the backend", GamePortalBackend.roleReports.get(reports).toString());

        PayParams pay = new PayParams();
        pay.setOrderID("order-1");
        pay.setProductId("gem60");
        pay.setProductName("60 gems");
        pay.setProductDesc("a bag of gems");
        pay.setPrice(600);
        pay.setServerId("1");
        pay.setServerName("Server 1");
        pay.setRoleId("r1");
        pay.setRoleName("hero");
        JiuZiSDK.getInstance().pay(host, pay);
        step("pay page", Host.pageUrl());
        ((XzzfPayClass) Host.page("ipaynow")).callback(Host.answer(200,
                "{\"tn\":\"" + URLEncoder.encode("mhtOrderNo=order-1&amount=600", StandardCharsets.UTF_8) + "\",\"dialog_attr\":0}"));
        step("pay (iPayNow stand-in answers unpaid: a cancel)", u8Got());
        // Same params again; this time the pay page answers HTTP 500 to drive the failure path.
        JiuZiSDK.getInstance().pay(host, pay);
        ((XzzfPayClass) Host.page("ipaynow")).callback(Host.answer(500, "card declined"));
        step("pay (the page declines)", u8Got());

        user.logout();
        step("logout", u8Got());
        user.exit();
        // Exit asks through an alert dialog; pressing its positive button confirms, and the next
        // line waits for the activity to start finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.await(host::isFinishing);
        step("exit", "host activity finishing = " + host.isFinishing());
        step("Kuaishou TurboAgent heard", TurboAgent.events.toString());
    }
}
