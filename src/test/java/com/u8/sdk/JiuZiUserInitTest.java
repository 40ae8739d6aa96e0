/*
 * Tests that creating a JiuZiUser on a host activity inits the SDK. After the permission answer,
 * the SDK sends device/init to GamePortalBackend and shows a success or failure toast. The cases
 * are a known game, unparseable channel data, a wrong key, a denied permission, a game whose init
 * answer carries blocking tips, an emulator build, and a login that re-runs a failed init.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.zensatra.sdk.Host;
import com.zensatra.sdk.core.JZInfo;
import com.zensatra.sdk.widget.CenterWebViewDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.GamePortalBackend;

import static org.robolectric.Shadows.shadowOf;

/** J1: the host creates JiuZiUser and the SDK inits against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JiuZiUserInitTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
        // Starts the backend that the SDK calls. It records every request in received.
        GamePortalBackend.start();
    }

    private static Activity init(String gid, String key, boolean grant) throws Exception {
        // The host's meta-data supplies the game id under HS_APPID and the key under AppKey.
        Activity host = Host.host("HS_APPID", gid, "AppKey", key);
        new JiuZiUser(host);
        Host.answerPermissions(host, grant);
        // Init finishes asynchronously, so the helper waits for whichever toast comes first.
        Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return host;
    }

    @Test
    public void knownGameInits() throws Exception {
        // The index of the first request this test sends, since earlier tests may have left
        // entries.
        int before = GamePortalBackend.received.size();
        init("9", "k9-secret", true);

        assertEquals("初始化成功！", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = GamePortalBackend.received.get(before);
        assertEquals("device/init", sent.get("path"));
        assertEquals("9", sent.get("gid"));
        assertEquals("own", sent.get("ctype"));
        assertFalse(sent.get("oaid").isEmpty());
        assertTrue(JZInfo.getInstance().getIsInited());
        // The device ID comes from the backend's init answer.
        assertTrue(JZInfo.getInstance().getInitInfo().getDeviceID().startsWith("d"));
    }

    @Test
    public void unreadableChannelDataInitsWithDefaults() throws Exception {
        // Channel data that is not JSON still lets init succeed, using defaults.
        Host.channel("not json");
        init("9", "k9-secret", true);
        assertEquals("初始化成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedKeyFails() throws Exception {
        // The backend refuses a key that does not match the game, so init fails and isInited stays
        // false.
        init("9", "wrong-key", true);
        assertEquals("初始化失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(JZInfo.getInstance().getIsInited());
    }

    @Test
    public void deniedPermissionFails() throws Exception {
        init("9", "k9-secret", false);
        assertEquals("初始化失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWaitsForInitAndRetriesAFailedOne() throws Exception {
        Activity host = Host.host("HS_APPID", "9", "AppKey", "k9-secret");
        JiuZiUser user = new JiuZiUser(host);
        // The first init fails because permission is denied.
        Host.answerPermissions(host, false);
        Host.await(() -> ShadowToast.getTextOfLatestToast() != null);

        // login starts a new permission request and init. Once that is granted, the login page at
        // /s/a opens.
        user.login();
        Host.answerPermissions(host, true);
        Host.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("/s/a", android.net.Uri.parse(Host.pageUrl()).getPath());
    }

    @Test
    public void blockingTipsFailAndShowTheNotice() throws Exception {
        // For game "11" the backend answers with blocking tips, so init fails and a centred notice
        // page is shown.
        init("11", "k11-secret", true);

        assertEquals("初始化失败！", ShadowToast.getTextOfLatestToast());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof CenterWebViewDialog && notice.isShowing());
        String url = shadowOf((android.webkit.WebView) notice.findViewById(com.zensatra.wxhl.R.id.center_webView)).getLastLoadedUrl();
        // The shadow WebView reports the URL last loaded into the notice dialog.
        assertTrue(url, url.startsWith("https://api.gameportal.example/notice/strong?"));
    }

    @Test
    public void emulatorBuildFailsTheCheck() throws Exception {
        // This build fingerprint marks an emulator, and the device check fails init.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15/AE3A/1:userdebug/dev-keys");
        init("9", "k9-secret", true);
        assertEquals("初始化失败！", ShadowToast.getTextOfLatestToast());
    }
}
