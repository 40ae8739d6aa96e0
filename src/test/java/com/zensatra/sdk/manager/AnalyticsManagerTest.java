package com.zensatra.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.u8.sdk.JiuZiUser;
import com.u8.sdk.U8SDK;
import com.zensatra.sdk.Host;
import com.zensatra.sdk.RecordingPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J15: the SDK's events reach the analytics plug-ins that the app lists. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    private final List<String> calls = RecordingPlugin.calls;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        calls.clear();
    }

    @Test
    public void listedPluginHearsInitAndLogins() throws Exception {
        Host.listPlugin(RecordingPlugin.class);
        JiuZiUser user = Host.initSdk("9", "k9-secret");
        assertTrue(calls.get(0), calls.get(0).startsWith("init {androidid="));
        assertTrue(calls.get(0), calls.get(0).contains("gid=9"));

        Host.webLogin(user, "autoreg", "r7");
        assertEquals("register {method=auto, status=1, uid=r7}", calls.get(calls.size() - 1));
        user.logout();
        Host.webLogin(user, "login", "r7");
        assertEquals("login {account=name-r7, uid=r7}", calls.get(calls.size() - 1));
    }

    @Test
    public void noListedPluginHearsNothing() throws Exception {
        JiuZiUser user = Host.initSdk("9", "k9-secret");
        Host.webLogin(user, "autoreg", "r8");
        assertTrue(calls.isEmpty());
    }

    @Test
    public void hostDestroyTearsThePluginsDown() throws Exception {
        Host.listPlugin(RecordingPlugin.class);
        Host.initSdk("9", "k9-secret");
        AnalyticsManager before = AnalyticsManager.getInstance(U8SDK.getInstance().getContext());

        U8SDK.getInstance().onDestroy();
        assertEquals("onDestroy", calls.get(calls.size() - 1));
        assertNotSame(before, AnalyticsManager.getInstance(U8SDK.getInstance().getContext()));
    }
}
