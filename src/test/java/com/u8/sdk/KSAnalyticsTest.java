/*
 * Builds the Kuaishou analytics class on a host activity whose U8 params carry the app id and
 * name, then checks what reaches TurboAgent. The first test expects the config to hold that id and
 * name plus the channel, which is stored encrypted in shared preferences, and expects game and
 * lifecycle calls to arrive as events in call order. The second test expects the defaults when the
 * app id is empty and no channel is stored.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.kwai.monitor.log.TurboAgent;
import com.zensatra.sdk.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

/** J14: the Kuaishou analytics plug-in as the U8 host creates it. */
@RunWith(RobolectricTestRunner.class)
public class KSAnalyticsTest {

    @Before
    public void setUp() throws Exception {
        // TurboAgent keeps its events and config in static fields, so they are cleared here along
        // with the SDK singletons; otherwise one test would read the other's config.
        Host.reset();
        TurboAgent.events.clear();
        TurboAgent.config = null;
    }

    /** What the channel tool stores: the channel encrypted with the private half of the app's key. */
    private static String encryptedChannel(String channel) throws Exception {
        // The private key is a Base64 PKCS#8 file in the test resources.
        byte[] key = Base64.decode(new String(KSAnalyticsTest.class.getResourceAsStream("/keys/ks_private_key.txt").readAllBytes(),
                StandardCharsets.US_ASCII), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)));
        // NO_WRAP keeps the stored value on one line.
        return Base64.encodeToString(cipher.doFinal(channel.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    @Test
    public void storedChannelAndEventsReachTurboAgent() throws Exception {
        // commit writes synchronously, so the value is in place before KSAnalytics is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("agent.sp", 0).edit()
                .putString("agent", encryptedChannel("ks_channel_42")).commit();
        Activity host = Host.host("KS_APP_ID", "81234", "KS_APP_NAME", "九紫");
        KSAnalytics ks = new KSAnalytics(host);

        assertEquals("81234", TurboAgent.config.appId);
        assertEquals("九紫", TurboAgent.config.appName);
        // The config holds the plain channel, so the class recovers it from the encrypted value.
        assertEquals("ks_channel_42", TurboAgent.config.appChannel);

        U8SDK.getInstance().onResume();
        ks.pay("gem", 6.0, 1);
        ks.buy("sword", 1, 3.5);
        ks.login("{}");
        ks.levelup(5);
        ks.logout();
        U8SDK.getInstance().onPause();
        // The list runs in call order: the resume comes first, and the logout and the host's pause
        // together leave two onPagePause entries. buy(name, 1, 3.5) is reported as a consumption
        // of 3.5.
        assertEquals(Arrays.asList("onPageResume(SplashActivity)", "onPay(6.0)", "onGameConsumption(3.5)", "onRegister()",
                "onGameCreateRole(等级：5)", "onPagePause(SplashActivity)", "onPagePause(SplashActivity)"), TurboAgent.events);
        assertTrue(ks.isSupportMethod("levelup"));
        assertFalse(ks.isSupportMethod("startTask"));
    }

    @Test
    public void noChannelAndNoAppIdUseTheDefaults() {
        new KSAnalytics(Host.host("KS_APP_ID", "", "KS_APP_NAME", "game"));
        // An empty KS_APP_ID becomes "0", and with nothing stored under "agent" the channel falls
        // back to "kuaishou".
        assertEquals("0", TurboAgent.config.appId);
        assertEquals("kuaishou", TurboAgent.config.appChannel);
    }
}
