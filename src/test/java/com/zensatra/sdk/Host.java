package com.zensatra.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.u8.sdk.JiuZiUser;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.zensatra.sdk.classes.LoginClass;
import com.zensatra.sdk.core.JZInfo;
import com.zensatra.sdk.plugin.PluginCenter;
import com.zensatra.wxhl.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.GamePortalBackend;

/**
 * What the tests share: a fresh SDK (Robolectric keeps static state between tests), the host
 * activity with its U8 params, the user's answer to a permission request, and waiting for the
 * main thread to deliver.
 */
public final class Host {

    private static final String[] SINGLETONS = {
            "com.u8.sdk.JiuZiSDK", "com.u8.sdk.U8SDK", "com.u8.sdk.KSAnalyticsSDK",
            "com.zensatra.sdk.open.JZYXSDK", "com.zensatra.sdk.core.JZCore", "com.zensatra.sdk.core.JZInfo",
            "com.zensatra.sdk.classes.LoginClass", "com.zensatra.sdk.classes.ToastClass",
            "com.zensatra.sdk.classes.XzzfPayClass", "com.zensatra.sdk.classes.WXAuthClass",
            "com.zensatra.sdk.manager.AnalyticsManager", "com.zensatra.sdk.manager.SDKManager",
            "com.zensatra.sdk.plugin.PluginCenter", "com.ipaynow.plugin.api.IpaynowPlugin",
    };

    private Host() {
    }

    public static void reset() throws Exception {
        for (String name : SINGLETONS) {
            for (Field f : Class.forName(name).getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive() && f.getType() != String.class) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        com.ipaynow.plugin.api.IpaynowPlugin.answerForTest("02");
    }

    /** The app lists this plug-in in its manifest, as an integrating app would. */
    public static void listPlugin(Class<?> plugin) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString(plugin.getName(), PluginCenter.META_VALUE);
    }

    /** The channel packer wrote this JSON as META-INF/data into the app's apk. */
    public static void channel(String json) throws Exception {
        File apk = File.createTempFile("channel", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/data"));
            zip.write(json.getBytes(StandardCharsets.UTF_8));
        }
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
    }

    /** The U8 host game's activity, running, with the given params. */
    public static Activity host(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        U8SDK.getInstance().init(null, new SDKParams(params));
        return Robolectric.buildActivity(com.u8.sdk.SplashActivity.class).setup().get();
    }

    /** Inits the SDK for the game as the host does (JiuZiUser, permissions granted). */
    public static JiuZiUser initSdk(String gid, String key) throws Exception {
        GamePortalBackend.start();
        Activity host = host("HS_APPID", gid, "AppKey", key);
        JiuZiUser user = new JiuZiUser(host);
        answerPermissions(host, true);
        await(() -> JZInfo.getInstance().getIsInited());
        return user;
    }

    /** The JavaScript object that the newest dialog's page sees under the given name. */
    @SuppressWarnings("unchecked")
    public static <T> T page(String jsName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int id = dialog.findViewById(R.id.center_webView) != null
                ? R.id.center_webView : R.id.popWebView;
        return (T) shadowOf((WebView) dialog.findViewById(id)).getJavascriptInterface(jsName);
    }

    /** The URL that the newest dialog's page loaded last. */
    public static String pageUrl() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View web = dialog.findViewById(R.id.center_webView);
        if (web == null) {
            web = dialog.findViewById(R.id.popWebView);
        }
        return shadowOf((WebView) web).getLastLoadedUrl();
    }

    /** What the page sends: {"statusCode":code,"data":"<data as text>"}, URL-encoded. */
    public static String answer(int code, String data) {
        return URLEncoder.encode("{\"statusCode\":" + code + ",\"data\":" + JSONObject.quote(data) + "}",
                StandardCharsets.UTF_8);
    }

    /** The login page logs this user in. */
    public static void webLogin(JiuZiUser user, String method, String uid) {
        user.login();
        ((LoginClass) page("login")).callback(answer(200,
                "{\"method\":\"" + method + "\",\"uid\":\"" + uid + "\",\"token\":\"tk-" + uid + "\",\"username\":\"name-" + uid + "\"}"));
    }

    /** The user answers the permission request that the activity has open. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null) {
            fail("no permission request open");
        }
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
    }

    /** Runs the main thread until the condition holds (answers from other threads arrive there). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
