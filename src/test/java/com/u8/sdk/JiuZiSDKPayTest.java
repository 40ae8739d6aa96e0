/*
 * Robolectric tests that drive JiuZiSDK.pay from a logged-in host. They check the query parameters
 * of the pay page URL, replay the page's JSON answer through the XzzfPayClass callback, and then
 * check what reaches IpaynowPlugin and what U8SDK records. The cases are a paid order (result 10),
 * an order that is not paid, and rejections: not inited gives 2, and a zero price, an error page
 * answer or a failed payment each give 11.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.zensatra.sdk.Host;
import com.zensatra.sdk.classes.XzzfPayClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** J8: pay from JiuZiSDK.pay through the pay page and iPayNow to U8's onResult. */
@RunWith(RobolectricTestRunner.class)
public class JiuZiSDKPayTest {

    /**
     * Holds each U8SDK call as text, such as "onResult(10, ...)".
     */
    private List<String> u8;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Clears the SDK and U8 state that the tests share, so each test starts uninited.
        Host.reset();
        u8 = U8SDK.getInstance().received;
    }

    private void loggedIn() throws Exception {
        // Inits game "9" and then logs in on the web with uid "p1", which the pay page later
        // receives as uid.
        JiuZiUser user = Host.initSdk("9", "k9-secret");
        host = U8SDK.getInstance().getContext();
        Host.webLogin(user, "login", "p1");
        // Drops the login calls so the assertions see only pay results.
        u8.clear();
    }

    /**
     * orderID "order-"+id comes back as the page's extend parameter, and price comes back as
     * money: 600 gives "600".
     */
    private static PayParams product(String id, int price) {
        PayParams p = new PayParams();
        p.setOrderID("order-" + id);
        p.setProductId(id);
        p.setProductName("name " + id);
        p.setProductDesc("desc " + id);
        p.setPrice(price);
        p.setServerId("s1");
        p.setServerName("Server 1");
        p.setRoleId("r1");
        p.setRoleLevel(12);
        p.setRoleName("hero");
        return p;
    }

    private static void pageAnswersOrder(String order) {
        // The order is URL-encoded into tn; "mhtOrderNo=A1&amount=600" is sent as
        // "mhtOrderNo%3DA1%26amount%3D600", and IpaynowPlugin receives it decoded.
        String tn = URLEncoder.encode(order, StandardCharsets.UTF_8);
        ((XzzfPayClass) Host.page("ipaynow")).callback(Host.answer(200, "{\"tn\":\"" + tn + "\",\"dialog_attr\":0}"));
    }

    @Test
    public void paidOrderReachesU8() throws Exception {
        loggedIn();
        // With "00" prepared as iPayNow's answer, the pay counts as successful and U8 gets result
        // 10.
        IpaynowPlugin.answerForTest("00");
        JiuZiSDK.getInstance().pay(host, product("gem60", 600));

        Uri page = Uri.parse(Host.pageUrl());
        assertEquals("/s/p", page.getPath());
        assertEquals("600", page.getQueryParameter("money"));
        assertEquals("gem60", page.getQueryParameter("pid"));
        assertEquals("order-gem60", page.getQueryParameter("extend"));
        assertEquals("p1", page.getQueryParameter("uid"));
        assertEquals("own", page.getQueryParameter("ctype"));
        pageAnswersOrder("mhtOrderNo=A1&amount=600");

        assertEquals("mhtOrderNo=A1&amount=600", IpaynowPlugin.getInstance().lastOrder);
        assertEquals("[onResult(10, 支付成功)]", u8.toString());
    }

    @Test
    public void unpaidOrderReportsNothing() throws Exception {
        loggedIn();
        // No iPayNow answer is prepared here. The test expects the pay dialog to close and nothing
        // to reach U8.
        JiuZiSDK.getInstance().pay(host, product("gem30", 300));
        // The dialog is taken before the page answers, so this same dialog can be checked for
        // closing afterwards.
        Dialog payDialog = ShadowDialog.getLatestDialog();
        assertEquals("gem30", Uri.parse(Host.pageUrl()).getQueryParameter("pid"));
        pageAnswersOrder("mhtOrderNo=B2&amount=300");

        assertFalse(payDialog.isShowing());
        assertTrue(u8.isEmpty());
    }

    @Test
    public void rejectedPays() throws Exception {
        // Paying before init is refused at once with code 2.
        JiuZiSDK.getInstance().pay(Host.host(), product("gem60", 600));
        assertEquals("onResult(2, The sdk is not inited.)", u8.get(0));

        loggedIn();
        // A zero price fails with 11 before any order is placed.
        JiuZiSDK.getInstance().pay(host, product("free", 0));
        assertEquals("[onResult(11, 支付失败)]", u8.toString());

        JiuZiSDK.getInstance().pay(host, product("gem60", 600));
        ((XzzfPayClass) Host.page("ipaynow")).callback(Host.answer(500, "declined"));
        assertEquals("[onResult(11, 支付失败), onResult(11, 支付失败)]", u8.toString());

        // An iPayNow answer of "99" gives the third failure, which is read at index 2.
        IpaynowPlugin.answerForTest("99");
        JiuZiSDK.getInstance().pay(host, product("gem60", 600));
        pageAnswersOrder("mhtOrderNo=C3&amount=600");
        assertEquals("onResult(11, 支付失败)", u8.get(2));
    }
}
