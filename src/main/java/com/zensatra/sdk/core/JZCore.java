/*
 * Fronts a game SDK as a process-wide singleton: it collects device identifiers, registers the
 * device with a backend, and then controls login, payment, role reporting and a floating ball
 * using the flags kept in JZInfo. init gathers the ids, waiting for an OAID callback on Android 10
 * and above, and hands off to doinit. doinit configures AnalyticsManager, builds four web-view
 * dialogs and posts the device-init request; only a 200 reply stores InitInfo and sets the inited
 * flag. login, pay and the floating ball depend on that flag and on the login flag, so the context
 * set beforehand must be an Activity and init must succeed first. Host Activity lifecycle calls
 * are forwarded to AnalyticsManager, and onActivityResult routes request code 200 to the auth
 * result and 100 to the pop-up dialog.
 */
package com.zensatra.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensatra.common.log.JLog;
import com.zensatra.common.net.HttpClient;
import com.zensatra.common.net.HttpClientError;
import com.zensatra.common.permissions.OnPermission;
import com.zensatra.common.permissions.XXPermissions;
import com.zensatra.common.utils.DeviceUtil;
import com.zensatra.common.utils.Utils;
import com.zensatra.common.widget.TabView;
import com.zensatra.sdk.Service.FloatService;
import com.zensatra.sdk.classes.LoginClass;
import com.zensatra.sdk.classes.ToastClass;
import com.zensatra.sdk.classes.WXAuthClass;
import com.zensatra.sdk.classes.XzzfPayClass;
import com.zensatra.sdk.entity.InitEntity;
import com.zensatra.sdk.entity.UserEntity;
import com.zensatra.sdk.helper.OAIDSDKHelper;
import com.zensatra.sdk.manager.AnalyticsManager;
import com.zensatra.sdk.open.IPermissionListener;
import com.zensatra.sdk.open.PayParams;
import com.zensatra.sdk.open.RoleExtraData;
import com.zensatra.sdk.open.SDKListener;
import com.zensatra.sdk.open.SDKUser;
import com.zensatra.sdk.widget.CenterWebViewDialog;
import com.zensatra.sdk.widget.JZDialog;
import com.zensatra.sdk.widget.PopWebViewDialog;
import com.zensatra.sdk.widget.floatview.FloatView;
import com.zensatra.wxhl.wxapi.WXEntryActivity;
import com.lahm.library.EasyProtectorLib;
import com.lahm.library.EmulatorCheckCallback;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JZCore {

    /**
     * Log tag passed to every JLog call in this class.
     */
    public static final String TAG = "JZCore";


    /**
     * Created lazily by getInstance and cleared by onDestroy. The next getInstance after that
     * builds a new object whose dialogs and float view are null until doinit runs again. The
     * static context and OAID fields below are kept.
     */
    public static JZCore mInstance;

    /**
     * Static, so it outlives any single JZCore instance. The code casts it to Activity for
     * runOnUiThread, startActivityForResult and the dialog class singletons, so setContext must
     * receive an Activity before init, login, pay or exitGame.
     */
    private static Context mContext;
    private static Context mAppContext;
    /**
     * Kept across instances. init builds a new helper only when none exists or no OAID has been
     * stored yet.
     */
    private static OAIDSDKHelper mOaidHelper;
    /**
     * Null until the first OAID callback, after which it holds the reported id or "". doinit tests
     * it with TextUtils.isEmpty, so null and "" both leave the "oaid" key out of the requests.
     */
    private static String mOaid;

    /**
     * Holds the login listener between doLoginAuth and onAuthResult, because the auth result comes
     * back later through onActivityResult. Only one login can be pending; a second call replaces
     * the first listener.
     */
    private SDKListener mThirdAuthListener;

    /**
     * Built on the first startFloatingView call that passes all its checks. Later passes only
     * re-show the same view.
     */
    private FloatView mFloatView;

    /**
     * The four dialogs stay null until doinit assigns them. dialogOpen, the floating-ball checks,
     * login and pay dereference them, so doinit must have run first.
     */
    private PopWebViewDialog mPopWebViewDialog;
    private CenterWebViewDialog mLoginDialog;
    private CenterWebViewDialog mPayDialog;
    private CenterWebViewDialog mToastDialog;

    /**
     * synchronized keeps concurrent first callers from creating two instances. Once onDestroy has
     * nulled mInstance, a new one is built.
     */
    public static synchronized JZCore getInstance() {
        if (mInstance == null) {
            mInstance = new JZCore();
        }
        return mInstance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setAppContext(Context context) {
        mAppContext = context;
    }

    /**
     * Starts SDK initialisation and reports the outcome through listener.onInitSuccess or
     * onInitFail. That call comes from doinit, either directly on this thread or later from the
     * OAID callback on the UI thread.
     */
    public void init(final SDKListener listener) {
        //设备信息
        final String imei = DeviceUtil.getDeviceNo(mContext);
        final String phoneModel = DeviceUtil.getPhoneModel();
        final String androidid = DeviceUtil.getAndroidId(mContext);
        // gid and gkey come from the SDK info and are sent as-is to both the analytics setup and
        // the device-init request.
        final String gid = JZInfo.getInstance().getSdkInfo().getGid();
        final String gkey = JZInfo.getInstance().getSdkInfo().getGkey();

        // Gives AnalyticsManager its context and instance before doinit calls
        // AnalyticsManager.init with the channel data.
        AnalyticsManager.setContext(mContext);
        AnalyticsManager.getInstance(mContext);

        // Only Android 10 (Q) and above ask the OAID helper. Older versions go straight to doinit
        // with an empty oaid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // If a helper exists and an OAID is already stored, no new helper is made.
            // mOaidHelper.init below is still called again on the existing helper.
            if(mOaidHelper == null || TextUtils.isEmpty(mOaid)){
                // The callback normalises the reported id into mOaid and then runs doinit.
                mOaidHelper = new OAIDSDKHelper(new OAIDSDKHelper.AppIdsUpdater() {
                    @Override
                    public void OnIdsAvalid(String s) {
                        JLog.d(TAG,"oaid: "+s);
                        // all-zero ids mean the oaid is unavailable
                        if(TextUtils.isEmpty(s) ||
                                "00000000-0000-0000-0000-000000000000".equals(s) ||
                                "00000000000000000000000000000000".equals(s)) {
                            mOaid = "";
                        }else {
                            mOaid = s;
                        }
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doinit(imei,mOaid,phoneModel,androidid,gid,gkey,listener);
                            }
                        });
                    }
                });
            }

            // Only return value 1008614 returns early and leaves doinit to the callback. The four
            // listed error values only log. Any other value also falls through, so doinit runs at
            // once with whatever mOaid currently holds (null on a first run, or an id stored
            // earlier).
            int ret = mOaidHelper.init(mContext);
            switch (ret){
                case 1008614:
                    JLog.d(TAG,"msa sdk success");
                    //这种情况，不做处理，到回调接口处初始化
                    return;
                case 1008613:
                    JLog.e(TAG,"msa sdk error: 加载配置文件出错");
                    break;
                case 1008612:
                    JLog.e(TAG,"msa sdk error: 不支持的设备");
                    break;
                case 1008611:
                    JLog.e(TAG,"msa sdk error: 不支持的设备厂商");
                    break;
                case 1008615:
                    JLog.e(TAG,"msa sdk error: 反射调用出错");
                    break;
            }

            // Fallback path: initialisation continues with the current mOaid instead of waiting
            // for the callback.
            doinit(imei,mOaid,phoneModel,androidid,gid,gkey,listener);
        }else {
            //<Android10以前的不用去获取oaid
            doinit(imei,"",phoneModel,androidid,gid,gkey,listener);
        }

    }

    /**
     * Two independent steps: it configures AnalyticsManager from the channel data, then posts
     * device init. Only the reply to the POST decides onInitSuccess or onInitFail on the listener.
     */
    public void doinit(String imei, String oaid, String phoneModel, final String androidid, final String gid, final String gkey, final SDKListener listener) {

        // Defaults used when no channel info is set: ctype "", ts "0", gos "nvandroid". They are
        // overwritten only when getChannelInfo is non-null.
        String ctype = "";
        String ts = "0";
        String gos = "nvandroid";
        if(JZInfo.getInstance().getChannelInfo() != null){
            ctype = JZInfo.getInstance().getChannelInfo().getCtype();
            ts = JZInfo.getInstance().getChannelInfo().getTs();
            gos = JZInfo.getInstance().getChannelInfo().getGos();
        }
        // An empty ctype is only logged. The analytics setup and the init request still go ahead
        // with ctype "".
        if(TextUtils.isEmpty(ctype)){
            JLog.e(TAG,"ctype null");
            //异常情况-非法渠道
        }

        // The try covers only the analytics setup. If the advert data is not valid JSON,
        // AnalyticsManager.init is skipped, but the device-init request below is still sent.
        try {
            HashMap<String,Object> data = new HashMap<>();
            if(JZInfo.getInstance().getChannelInfo() != null){
                String channelData = JZInfo.getInstance().getChannelInfo().getAdvertData();
                if(!TextUtils.isEmpty(channelData)){
                    // The channel advert data must be the text of a JSON object. It is stored as a
                    // JSONObject under "analytics_data", not as a string.
                    JSONObject analytics_json = new JSONObject(channelData);
                    data.put("analytics_data", analytics_json);
                }else{
                    JLog.e(TAG,"analytics init fail,channel data empty");
                }
            }else {
                JLog.e(TAG,"analytics init fail,channel null");
            }

            // oaid is added only when non-empty; androidid, imei, ctype and gid are always put,
            // even when empty.
            if(!TextUtils.isEmpty(oaid)){
                data.put("oaid", oaid);
            }
            data.put("androidid", androidid);
            data.put("imei", imei);
            data.put("ctype", ctype);
            data.put("gid", gid);
            data.put("url", "https://api.gameportal.example/log/report");
            AnalyticsManager.init(mContext,data);
        } catch (JSONException e) {
            JLog.e(TAG,"analytics init fail,e:"+e.getMessage());
        }


        // Body of the device-init POST. The channel ts goes in as "pk_ts" and gos as "type"; oaid
        // is added below only when non-empty.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("gid", gid);
        paramsMap.put("gkey", gkey);
        paramsMap.put("ctype", ctype);
        paramsMap.put("imei", imei);
        paramsMap.put("androidid", androidid);
        paramsMap.put("phoneModel", phoneModel);
        paramsMap.put("pk_ts", ts);
        paramsMap.put("type", gos);

        if(!TextUtils.isEmpty(oaid)){
            paramsMap.put("oaid", oaid);
        }


        //红包后台
        mPopWebViewDialog = PopWebViewDialog.newInstance(mContext, WXAuthClass.getInstance((Activity) mContext), "android");

        //登陆
        mLoginDialog = CenterWebViewDialog.newInstance(mContext, LoginClass.getInstance((Activity) mContext),"login");

        //支付
        mPayDialog = CenterWebViewDialog.newInstance(mContext, XzzfPayClass.getInstance((Activity) mContext),"ipaynow");

        //弹窗
        mToastDialog = CenterWebViewDialog.newInstance(mContext, ToastClass.getInstance((Activity) mContext),"initdlg");

        // Hides the tip dialog if it is showing, before the init reply may show it again.
        if (mToastDialog.isShown()) {
            mToastDialog.dismiss();
        }

        // The outcome is reported asynchronously through one of the two HttpResponseListener
        // methods. The SDK listener is called exactly once on every path through them.
        HttpClient.getInstance()
                .httpPost(mContext, "https://api.gameportal.example/device/init",
                        paramsMap,
                        new HttpClient.HttpResponseListener() {
                            @Override
                            public void onSucceed(Object response) {
                                // The success payload is cast to String, so HttpClient must
                                // deliver the raw body text here.
                                String value = (String) response;
                                try {
                                    JSONObject jsonObject = new JSONObject(value);
                                    // A missing statusCode reads as 0 and goes to the else branch
                                    // that logs the whole object. A positive code other than 200
                                    // logs the message instead. Both report onInitFail("false").
                                    int statusCode = jsonObject.optInt("statusCode", 0);
                                    JLog.d(TAG, "onActivityResult: statusCode:" + statusCode);
                                    String message = jsonObject.optString("message");
                                    if (statusCode > 0) {
                                        if (statusCode == 200) {

                                            // getJSONObject and getString throw when data,
                                            // deviceid or deviceno is missing. The catch then
                                            // reports onInitFail("false") before anything is
                                            // stored in JZInfo.
                                            JSONObject data = jsonObject.getJSONObject("data");
                                            InitEntity entity = new InitEntity();
                                            entity.setGid(gid);
                                            entity.setDeviceID(data.getString("deviceid"));
                                            entity.setDeviceNo(data.getString("deviceno"));
                                            // ischeck defaults to 1, so the emulator check runs
                                            // unless the server sends 0. For example, "ischeck":0
                                            // gives false, and "ischeck":2 gives true.
                                            boolean isCheck = data.optInt("ischeck", 1)!=0;
                                            entity.setCheck(isCheck);
                                            // A missing gtype becomes "nvandroid", which login
                                            // routes to the web login dialog.
                                            entity.setGtype(data.optString("gtype","nvandroid"));
                                            entity.setGparams(data.optString("gparams"));
                                            JZInfo.getInstance().setInitInfo(entity);
                                            JZInfo.getInstance().setIsInited(true);

                                            // optString returns "" for a missing key, so tips and
                                            // tip_page are never null here.
                                            final String tips = data.optString("tips");
                                            String tipPage = data.optString("tip_page");
                                            HashMap<String,String> map = new HashMap<>();
                                            // The "" + prefix turns a null gid or ctype into the
                                            // text "null" rather than leaving the map value null.
                                            map.put("gid",""+JZInfo.getInstance().getSdkInfo().getGid());
                                            map.put("ctype", JZInfo.getInstance().getChannelInfo() == null ? "" : ""+JZInfo.getInstance().getChannelInfo().getCtype());
                                            // The tip URL is built from tip_page before the code
                                            // checks whether any tip is shown at all.
                                            final String strongtipUrl = HttpClient.getAppendUrl("https://api.gameportal.example/"+tipPage, map);
                                            // tips "0" or "" means no tip dialog; the flow goes
                                            // straight to the emulator check.
                                            if(tips.equals("0")|| TextUtils.isEmpty(tips)){

                                            }else{
                                                // Maps tips "1" to "4" onto indexes 0 to 3. Any
                                                // other text, such as "5", leaves -1, so no case
                                                // below matches, no dialog opens, and init
                                                // continues.
                                                int index = -1;
                                                switch (tips){
                                                    case "1":
                                                        index = 0;
                                                        break;
                                                    case "2":
                                                        index = 1;
                                                        break;
                                                    case "3":
                                                        index = 2;
                                                        break;
                                                    case "4":
                                                        index = 3;
                                                        break;
                                                }

                                                switch (index){
                                                    // Soft tip: the dialog can be dismissed by back or
                                                    // by an outside touch, and init continues to the
                                                    // emulator check and success.
                                                    case 0:
                                                        mToastDialog.show();
                                                        mToastDialog.setDialogWindowAttr();
                                                        mToastDialog.loadPageUrl(strongtipUrl);
                                                        mToastDialog.setCancelable(true);
                                                        mToastDialog.setCanceledOnTouchOutside(true);
                                                        break;
                                                    // Blocking tip: onInitFail is reported right away.
                                                    // Later, any non-empty type from the dialog, "1" or
                                                    // otherwise, calls onExitSuccess on the same
                                                    // listener; an empty type does nothing.
                                                    case 1:
                                                        mToastDialog.show();
                                                        mToastDialog.setDialogWindowAttr();
                                                        mToastDialog.loadPageUrl(strongtipUrl);
                                                        mToastDialog.setListener(new CenterDialogListener() {
                                                            @Override
                                                            public void onSuccess(final String type) {
                                                                if(!TextUtils.isEmpty(type) && !"1".equals(type)){
                                                                    listener.onExitSuccess();
                                                                }else if("1".equals(type)){
                                                                    listener.onExitSuccess();
                                                                }
                                                            }

                                                            @Override
                                                            public void onFail(String message) {

                                                            }

                                                            @Override
                                                            public void onCancel(String message) {

                                                            }
                                                        });
                                                        listener.onInitFail("strong tips,init fail");
                                                        return;
                                                    // Like index 1, init fails at once, but here only a
                                                    // dialog type of exactly "1" leads to onExitSuccess.
                                                    case 2:
                                                        mToastDialog.show();
                                                        mToastDialog.setDialogWindowAttr();
                                                        mToastDialog.loadPageUrl(strongtipUrl);
                                                        mToastDialog.setListener(new CenterDialogListener() {
                                                            @Override
                                                            public void onSuccess(final String type) {
                                                                if("1".equals(type)){
                                                                    listener.onExitSuccess();
                                                                }
                                                            }

                                                            @Override
                                                            public void onFail(String message) {

                                                            }

                                                            @Override
                                                            public void onCancel(String message) {

                                                            }
                                                        });
                                                        listener.onInitFail("strong tips,init fail");
                                                        return;
                                                    // Same handling as index 0: a dismissable dialog,
                                                    // and init continues.
                                                    case 3:
                                                        mToastDialog.show();
                                                        mToastDialog.setDialogWindowAttr();
                                                        mToastDialog.loadPageUrl(strongtipUrl);
                                                        mToastDialog.setCancelable(true);
                                                        mToastDialog.setCanceledOnTouchOutside(true);
                                                        break;
                                                }
                                            }

                                            // The emulator check runs only when the server asked
                                            // for it. The callback body is empty; only the boolean
                                            // result decides whether init fails.
                                            if (isCheck && EasyProtectorLib.checkIsRunningInEmulator(mContext, new EmulatorCheckCallback() {
                                                @Override
                                                public void findEmulator(String emulatorInfo) {
                                                }
                                            })) {
                                                listener.onInitFail("not support simulator");
                                                return;
                                            }
                                            // Reached only after a 200 reply, a tip that is absent
                                            // or dismissable, and a passed or skipped emulator
                                            // check.
                                            listener.onInitSuccess("success");
                                        } else {
                                            JLog.e(TAG, "init fail: " + message);
                                            listener.onInitFail("false");
                                        }
                                    } else {
                                        JLog.e(TAG, "init fail: " + jsonObject);
                                        listener.onInitFail("false");
                                    }
                                } catch (JSONException e) {
                                    JLog.e(TAG, "init fail: ", e);
                                    listener.onInitFail("false");
                                }
                            }

                            @Override
                            public void onFailed(HttpClientError clientError) {
                                JLog.e(TAG, "init fail: " + clientError.messages);
                                listener.onInitFail("false");
                            }
                        });
    }

    /**
     * Shared by the float-view and float-service pairs: each start sets it and each stop clears
     * it. A stop therefore acts only after a start has passed its checks.
     */
    private boolean mFloatingIsShow = false;

    /**
     * Shows the floating ball only when the SDK is inited, the user is logged in, the pop-up
     * dialog is closed, and the version piece checked below is "8". Otherwise it leaves the
     * current state unchanged.
     */
    private void startFloatingView() {
        String ver = "";
        // Without channel info the version falls back to JZAPI.API_VERSION_DEFAULT. An empty
        // version leaves verSplit as "", which never equals "8".
        if(JZInfo.getInstance().getChannelInfo() == null){
            ver = JZAPI.API_VERSION_DEFAULT;
        }else {
            ver = JZInfo.getInstance().getChannelInfo().getVer();
        }
        String verSplit = "";
        if(TextUtils.isEmpty(ver)){
        }else {
            verSplit = Utils.getStrIndex(ver,".",2);
        }

        // mPopWebViewDialog is dereferenced here, so this must not run before doinit has built the
        // dialogs.
        if(JZInfo.getInstance().getIsInited() && "8".equals(verSplit) &&
                JZInfo.getInstance().getIsLogined() && !mPopWebViewDialog.isShown()) {
            JLog.d(TAG, "startFloating");
            mFloatingIsShow = true;
            // The first pass only constructs the view and wires its press handler to dialogOpen.
            // Later passes call showFloatingBall on the existing view.
            if (null == mFloatView) {
                mFloatView = new FloatView(mContext);
                mFloatView.setListener(new FloatView.FloatListener() {
                    @Override
                    public void onPressDown() {
                        dialogOpen();
                    }
                });
            }else {
                mFloatView.showFloatingBall();
            }
        }
    }

    /**
     * Hides the ball only when a start has marked it shown. mFloatView is non-null in that case
     * because startFloatingView builds it when setting the flag.
     */
    private void stopFloatingView() {
        if (mFloatingIsShow) {
            mFloatingIsShow = false;
            mFloatView.hideFloatingBall();
        }
    }

    /**
     * Service-based variant of startFloatingView. It checks only the login flag and the pop-up
     * dialog, not the inited flag or the version.
     */
    private void startFloatingService() {
        if (JZInfo.getInstance().getIsLogined() && !mPopWebViewDialog.isShown()) {
            JLog.d(TAG, "startFloating");
            mFloatingIsShow = true;
            Intent intent = new Intent(mContext, FloatService.class);
            mContext.startService(intent);
        }
    }

    /**
     * Stops FloatService only after startFloatingService (or startFloatingView) has set the flag,
     * and clears the flag first.
     */
    public void stopFloatingService() {
        if (mFloatingIsShow) {
            mFloatingIsShow = false;
            JLog.d(TAG, "stopFloating");
            Intent intent = new Intent(mContext, FloatService.class);
            mContext.stopService(intent);
        }
    }


    /**
     * Opens the pop-up web dialog with the list page for the current user, unless it is already
     * shown. It needs logged-in user info and non-null channel info, because getGos is read
     * without a null check.
     */
    public void dialogOpen() {
        if (!mPopWebViewDialog.isShown()) {
            HashMap<String, String> map = new HashMap<>();
            final String gid = JZInfo.getInstance().getUserInfo().getGid();
            final String uid = JZInfo.getInstance().getUserInfo().getUid();
            map.put("gid", gid);
            map.put("uid", uid);
            map.put("type", JZInfo.getInstance().getChannelInfo().getGos());
            final String url = HttpClient.getAppendUrl("https://api.gameportal.example/hongbao/lists", map);
            mPopWebViewDialog.setDialogWindow();
            mPopWebViewDialog.loadPageUrl(url);
            // Tab 0 reloads the list page and tab 1 loads the personal page with username and
            // ctype. Any other tab index is ignored. Both loads are posted to the UI thread.
            mPopWebViewDialog.setOnTabFocusChangedListener(new TabView.OnTabFocusChangedListener() {
                @Override
                public void onTabFocusChanged(TabView tabView, View focusableView, final int focusIndex, int oldIndex) {
                    switch (focusIndex) {
                        case 0:
                            JLog.d(TAG, "主页");
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> map = new HashMap<>();
                                    final String gid = JZInfo.getInstance().getUserInfo().getGid();
                                    final String uid = JZInfo.getInstance().getUserInfo().getUid();
                                    map.put("gid", gid);
                                    map.put("uid", uid);
                                    map.put("type", JZInfo.getInstance().getChannelInfo().getGos());
                                    final String surl = HttpClient.getAppendUrl("https://api.gameportal.example/hongbao/lists", map);
                                    mPopWebViewDialog.loadPageUrl(surl);
                                }
                            });
                            break;
                        case 1:
                            JLog.d(TAG, "个人信息");
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    HashMap<String, String> map = new HashMap<>();
                                    final String gid = JZInfo.getInstance().getUserInfo().getGid();
                                    final String uid = JZInfo.getInstance().getUserInfo().getUid();
                                    final String username = JZInfo.getInstance().getUserInfo().getUsername();
                                    String ctype = "";
                                    // ctype falls back to "" when channel info is missing, but the
                                    // "type" value on the next lines still reads getGos directly.
                                    if(JZInfo.getInstance().getChannelInfo() != null){
                                        ctype = JZInfo.getInstance().getChannelInfo().getCtype();
                                    }
                                    map.put("gid", gid);
                                    map.put("uid", uid);
                                    map.put("username", username);
                                    map.put("ctype", ctype);
                                    map.put("type", JZInfo.getInstance().getChannelInfo().getGos());
                                    final String surl = HttpClient.getAppendUrl("https://api.gameportal.example/hongbao/personal", map);
                                    mPopWebViewDialog.loadPageUrl(surl);

                                }
                            });
                            break;
                    }
                }
            });
            // Closing the dialog brings the floating ball back. This pairs with stopFloatingView
            // at the end of the opening path.
            mPopWebViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    startFloatingView();
                }
            });
            mPopWebViewDialog.setCancelable(true);
            mPopWebViewDialog.setCanceledOnTouchOutside(true);
            // After the dialog is shown, the floating ball is hidden below so the two are never
            // visible together.
            mPopWebViewDialog.showDialog();
            mPopWebViewDialog.onDetachedFromWindow();
            stopFloatingView();
        }

    }

    /**
     * Closes the pop-up dialog only if it is showing, then re-shows the floating ball under its
     * usual conditions.
     */
    private void dialogDismiss() {
        if (mPopWebViewDialog.isShown()) {
            mPopWebViewDialog.dismiss();
            startFloatingView();
        }
    }

    public void register(HashMap<String,Object> data) {
    
    }


    // ------------------------  login start  ----------------------

    public void login(final SDKListener listener) {
        // Checks run in order: a missing gid fails with "fail", then a missing init fails with
        // "fail,not init". Only after both does gtype choose the login path.
        final String gid = JZInfo.getInstance().getSdkInfo().getGid();
        String ctype = "";
        if(JZInfo.getInstance().getChannelInfo() != null){
            ctype = JZInfo.getInstance().getChannelInfo().getCtype();
        }

        if (TextUtils.isEmpty(gid)) {
            JLog.e(TAG, "sdk params null");
            listener.onLoginFail("fail");
            return;
        }

        if(!JZInfo.getInstance().getIsInited()){
            JLog.e(TAG, "not init");
            listener.onLoginFail("fail,not init");
            return;
        }

        // getInitInfo is non-null here because the inited flag is set only right after setInitInfo
        // in doinit.
        String gtype = JZInfo.getInstance().getInitInfo().getGtype();
        if(TextUtils.isEmpty(gtype)){
            doLoginDialog(gid,ctype,listener);
            return;
        }
        // Only "wxandroid" starts the external auth activity. "nvandroid" and every other value,
        // like an empty gtype, open the web login dialog.
        switch (gtype){
            case "wxandroid":
                doLoginAuth(gid,ctype,listener);
                break;
            case "nvandroid":
            default:
                doLoginDialog(gid,ctype,listener);
                break;
        }

    }

    /**
     * 发起微信授权登陆
     * */
    private void doLoginAuth(final String gid, final String ctype, final SDKListener listener) {
        // The listener is stored, not called here. The login result arrives later through
        // onActivityResult with request code 200.
        mThirdAuthListener = listener;

        //微信授权
        String gparams = JZInfo.getInstance().getInitInfo().getGparams();
        String gtype = JZInfo.getInstance().getInitInfo().getGtype();
        // Nothing is launched unless gparams is non-empty and gtype is "wxandroid".
        if(TextUtils.isEmpty(gparams)){

        }else{
            // gparams is decoded by Utils.decodeToString and then parsed by Gson as a flat JSON
            // object of string values; appId and appSecret are read from it.
            String decodeStr = Utils.decodeToString(gparams);
            Gson gson = new Gson();
            HashMap<String,String> map = gson.fromJson(decodeStr, new TypeToken<HashMap<String,String>>(){}.getType());
            if(TextUtils.isEmpty(gtype)){

            }else{
                switch (gtype){
                    case "nvandroid":

                        break;
                    case "wxandroid":
                        // The request code 200 passed to startActivityForResult is the value
                        // onActivityResult matches to route the reply into onAuthResult.
                        String appId = map.get("appId");
                        String appSecret = map.get("appSecret");
                        Intent intent = new Intent(mContext, WXEntryActivity.class);
                        intent.putExtra("appId",appId);
                        intent.putExtra("appSecret",appSecret);
                        ((Activity)mContext).startActivityForResult(intent,200);
                        break;
                }
            }
        }

    }

    /**
     * Completes the external auth login. Only resultCode 200 with a stored listener and non-null
     * data leads to a server call; any other result is ignored without a callback.
     */
    private void onAuthResult(int resultCode, Intent data) {
        switch (resultCode){
            case 200:
                if (mThirdAuthListener == null || data == null) {
                    break;
                }
                String code = data.getStringExtra("code");
                JSONObject object = new JSONObject();
                try {
                    // The returned code is wrapped as {"code":...} and sent as the "params" string
                    // together with plat 1, gid, ctype and the device ids saved at init.
                    object.put("code",code);
                    Map<String,Object> map = new HashMap<>();
                    map.put("plat",1);
                    map.put("params",object.toString());
                    // The "" + prefix sends "null" as text for missing values instead of a null
                    // map entry.
                    map.put("gid",""+JZInfo.getInstance().getSdkInfo().getGid());
                    map.put("ctype", JZInfo.getInstance().getChannelInfo() == null ? "" : ""+JZInfo.getInstance().getChannelInfo().getCtype());
                    map.put("deviceid",""+JZInfo.getInstance().getInitInfo().getDeviceID());
                    map.put("deviceno",""+JZInfo.getInstance().getInitInfo().getDeviceNo());
                    HttpClient.getInstance()
                            .httpPost(mContext, "https://api.gameportal.example/auth/ar",
                                    map,
                                    new HttpClient.HttpResponseListener() {
                                        @Override
                                        public void onSucceed(Object response) {
                                            String value = (String) response;
                                            try {
                                                JSONObject jsonObject = new JSONObject(value);
                                                int statusCode = jsonObject.optInt("statusCode", 0);
                                                JLog.d(TAG, "onActivityResult: statusCode:" + statusCode);
                                                String message = jsonObject.optString("message");
                                                // A missing or non-positive statusCode falls through
                                                // with no callback to mThirdAuthListener.
                                                if (statusCode > 0) {
                                                    if (statusCode == 200) {
                                                        // getString throws when data, uid, token or username
                                                        // is missing. That is caught below and reported as
                                                        // onLoginFail("false").
                                                        JSONObject data = jsonObject.getJSONObject("data");
                                                        String uid = data.getString("uid");
                                                        String token = data.getString("token");
                                                        String username = data.getString("username");
                                                        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
                                                            JLog.e(TAG, "core params error");
                                                            mThirdAuthListener.onLoginFail("fail");
                                                        } else {

                                                            UserEntity entity = new UserEntity();
                                                            entity.setGid(""+JZInfo.getInstance().getSdkInfo().getGid());
                                                            entity.setUid(uid);
                                                            entity.setToken(token);
                                                            entity.setUsername(username);
                                                            // The login flag is set before startFloatingView,
                                                            // which checks it; setting it afterwards would keep
                                                            // the ball hidden.
                                                            JZInfo.getInstance().setIsLogined(true);
                                                            JZInfo.getInstance().setUserInfo(entity);
                                                            SDKUser user = new SDKUser(uid, token);
                                                            // Every login through this path is reported to
                                                            // analytics as a registration with method "auto".
                                                            HashMap<String,Object> map = new HashMap<>();
                                                            map.put("uid",uid);
                                                            map.put("status",1);
                                                            map.put("method","auto");
                                                            AnalyticsManager.register(map);

                                                            startFloatingView();
                                                            mThirdAuthListener.onLoginSuccess(user);
                                                        }
                                                    } else {
                                                        mThirdAuthListener.onLoginFail("false");
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                JLog.e(TAG, "autologin respose json  fail: ", e);
                                                mThirdAuthListener.onLoginFail("false");
                                            }
                                        }

                                        @Override
                                        public void onFailed(HttpClientError clientError) {
                                            JLog.e(TAG, "autologin respose http fail: " + clientError.messages);
                                            mThirdAuthListener.onLoginFail("false");
                                        }
                                    });
                } catch (JSONException e) {
                    // Handles failure to build the request JSON before any network call, reporting
                    // "fail" rather than the "false" used for reply errors.
                    JLog.e(TAG, "autologin request json  fail: ", e);
                    mThirdAuthListener.onLoginFail("fail");
                    e.printStackTrace();
                }
                break;
        }
    }

    //进行手机号登陆，设备登陆
    private void doLoginDialog(final String gid, String ctype, final SDKListener listener) {
        // Re-entrant calls while the login dialog is open return without any listener callback.
        if (mLoginDialog.isShown()) {
            JLog.e(TAG, "login dialog is shown");
            return;
        }

        // sdkver falls back to JZAPI.API_VERSION_DEFAULT when no channel info is set.
        String sdkver = "";
        if(JZInfo.getInstance().getChannelInfo() == null){
            sdkver = JZAPI.API_VERSION_DEFAULT;
        }else {
            sdkver = JZInfo.getInstance().getChannelInfo().getVer();
        }

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("gid", gid);
        paramMap.put("ctype", ctype);
        paramMap.put("sdkver", sdkver);
        // deviceid and deviceno come from the init reply, which login's inited check guarantees
        // has been stored.
        paramMap.put("deviceid", JZInfo.getInstance().getInitInfo().getDeviceID());
        paramMap.put("deviceno", JZInfo.getInstance().getInitInfo().getDeviceNo());
        String url = HttpClient.getAppendUrl("https://api.gameportal.example/s/a", paramMap);
        mLoginDialog.show();
        mLoginDialog.setDialogWindowAttr();
        mLoginDialog.loadPageUrl(url);
        // The dialog reports its result through this listener. onSuccess receives a JSON text with
        // method, uid, token and username.
        mLoginDialog.setListener(new CenterDialogListener() {
            @Override
            public void onSuccess(final String type) {
                if (!TextUtils.isEmpty(type)) {
                    try {

                        JSONObject object = new JSONObject(type);
                        // All four keys are required; a missing one throws and is reported as
                        // onLoginFail("fail").
                        String method = object.getString("method");
                        String uid = object.getString("uid");
                        String token = object.getString("token");
                        String username = object.getString("username");

                        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
                            JLog.e(TAG, "core params error");
                            listener.onLoginFail("fail");
                        } else {

                            UserEntity entity = new UserEntity();
                            entity.setGid(gid);
                            entity.setUid(uid);
                            entity.setToken(token);
                            entity.setUsername(username);
                            JZInfo.getInstance().setIsLogined(true);
                            JZInfo.getInstance().setUserInfo(entity);
                            final SDKUser user = new SDKUser(uid, token);
                            HashMap<String,Object> map = new HashMap<>();
                            map.put("uid",uid);
                            // Analytics mapping: "phonereg" becomes register/phone, "autoreg"
                            // becomes register/auto, "reg" becomes register/"nomal", and "login"
                            // becomes AnalyticsManager.login with the username as account. Any
                            // other method sends no analytics event, but the login still succeeds.
                            if("phonereg".equals(method)){
                                map.put("status",1);
                                map.put("method","phone");
                                AnalyticsManager.register(map);
                            }else if("autoreg".equals(method)){
                                map.put("status",1);
                                map.put("method","auto");
                                AnalyticsManager.register(map);
                            }else if("reg".equals(method)){
                                map.put("status",1);
                                map.put("method","nomal");
                                AnalyticsManager.register(map);
                            }else if("login".equals(method)){
                                HashMap<String,Object> params = new HashMap<>();
                                params.put("uid",uid);
                                params.put("account",username);
                                AnalyticsManager.login(mContext,params);
                            }

                            // As in onAuthResult, the floating ball is started after the login
                            // flag is set and before the game is told about the user.
                            startFloatingView();
                            listener.onLoginSuccess(user);
                        }


                    } catch (JSONException e) {
                        JLog.e(TAG, "core json error: ", e);
                        listener.onLoginFail("fail");
                    }

                } else {
                    JLog.e(TAG, "core params null");
                    listener.onLoginFail("fail");

                }
            }

            // The dialog's failure message is passed to the game unchanged.
            @Override
            public void onFail(String message) {
                listener.onLoginFail(message);
            }

            @Override
            public void onCancel(final String message) {
                listener.onLoginCancel();
            }
        });

    }


    // ---------- login end -----------

    //---------- pay start -----------
    public void pay(final PayParams payParams, final SDKListener listener) {
        // Each failed precondition calls onPayFail once and stops. The order is: missing params,
        // price not above zero, empty gid, and SDK not inited.
        if(!JZInfo.getInstance().getIsLogined()){
        }else {
            stopFloatingView();


            if (payParams == null) {
                JLog.e(TAG, "pay params null");
                listener.onPayFail("fail");
            } else {

                // Price must be a positive int; 0 or a negative value fails with "fail" before any
                // request is built.
                final int money = payParams.getPrice();
                if (money <= 0) {
                    JLog.e(TAG, "pay money null");
                    listener.onPayFail("fail");
                } else {

                    final String gid = JZInfo.getInstance().getSdkInfo().getGid();
                    String ctype = "";
                    if(JZInfo.getInstance().getChannelInfo() != null){
                        ctype = JZInfo.getInstance().getChannelInfo().getCtype();
                    }
                    if (TextUtils.isEmpty(gid)) {
                        JLog.e(TAG, "sdkparams null");
                        listener.onPayFail("fail");
                    } else {

                        if(!JZInfo.getInstance().getIsInited()){
                            JLog.e(TAG, "not init");
                            listener.onPayFail("fail,not init");
                        }else {

                            String sdkver = "";
                            if(JZInfo.getInstance().getChannelInfo() == null){
                                sdkver = JZAPI.API_VERSION_DEFAULT;
                            }else {
                                sdkver = JZInfo.getInstance().getChannelInfo().getVer();
                            }

                            // The pay class singleton gets the listener and params before the
                            // dialog opens, so its later payRequest can report the outcome to the
                            // same listener.
                            final XzzfPayClass payClass = XzzfPayClass.getInstance((Activity) mContext);
                            payClass.setListener(listener);
                            payClass.setPayParams(payParams);

                            HashMap<String, String> map = new HashMap<>();
                            map.put("gid", gid);
                            map.put("ctype", ctype);
                            map.put("sdkver", sdkver);
                            // Order fields are sent as URL query parameters of the pay page. money
                            // and rlevel are converted to strings with "" + value.
                            map.put("money", ""+money);
                            map.put("uid", JZInfo.getInstance().getUserInfo().getUid());
                            map.put("token", JZInfo.getInstance().getUserInfo().getToken());
                            map.put("sid", payParams.getServerId());
                            map.put("sname", payParams.getServerName());
                            map.put("rid", payParams.getRoleId());
                            map.put("rlevel", ""+payParams.getRoleLevel());
                            map.put("pid", payParams.getProductId());
                            map.put("pname", payParams.getProductName());
                            map.put("pdesc", payParams.getProductDesc());
                            map.put("extend", payParams.getExtension());

                            String url = HttpClient.getAppendUrl("https://api.gameportal.example/s/p", map);
                            mPayDialog.setCancelable(true);
                            mPayDialog.setCanceledOnTouchOutside(true);

                            stopFloatingView();
                            mPayDialog.show();
                            mPayDialog.setDialogWindowAttr();
                            mPayDialog.loadPageUrl(url);
                            // Closing the pay dialog re-runs startFloatingView, which shows the
                            // ball again under its usual conditions.
                            mPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                    startFloatingView();
                                }
                            });

                            mPayDialog.setListener(new CenterDialogListener() {
                                @Override
                                public void onSuccess(final String type) {
                                    // onSuccess receives a JSON text that must contain "tn". A
                                    // missing key throws and becomes onPayFail("fail"), and an
                                    // empty value fails the same way.
                                    if (!TextUtils.isEmpty(type)) {
                                        try {

                                            final JSONObject object = new JSONObject(type);
                                            String tn = object.getString("tn");

                                            if (TextUtils.isEmpty(tn)) {
                                                JLog.e(TAG, "pay core params error");
                                                listener.onPayFail("fail");
                                            } else {

                                                // Only dialog_attr 1 selects ATTR_MANUAL_CLOSE. Missing
                                                // or any other value gives ATTR_AUTO_CLOSE.
                                                int dialogAttr = object.optInt("dialog_attr",0);
                                                if(dialogAttr == 1){
                                                    payClass.setPayAttr(XzzfPayClass.ATTR_MANUAL_CLOSE);
                                                }else {
                                                    payClass.setPayAttr(XzzfPayClass.ATTR_AUTO_CLOSE);
                                                }

                                                // tn is URL-decoded before being handed to
                                                // payRequest. The one-argument URLDecoder.decode
                                                // uses the platform default charset.
                                                payClass.payRequest(URLDecoder.decode(tn));
                                            }


                                        } catch (JSONException e) {
                                            JLog.e(TAG, "pay core json error: ", e);
                                            listener.onPayFail("fail");
                                        }

                                    } else {
                                        JLog.e(TAG, "core params null");
                                        listener.onPayFail("fail");

                                    }
                                }

                                // The dialog's failure message is logged and passed to the game
                                // unchanged.
                                @Override
                                public void onFail(String message) {
                                    JLog.e(TAG, message);
                                    listener.onPayFail(message);
                                }

                                @Override
                                public void onCancel(final String message) {
                                    JLog.d(TAG, "pay cancel");
                                    listener.onPayCancel();
                                }
                            });
                        }
                    }
                }

            }
        }

    }


    // ------------- pay end ---------

    //logout start
    public void logout(SDKListener listener) {
        // Calls JZInfo.release before hiding the ball. stopFloatingView depends only on
        // mFloatingIsShow, so this order does not affect it. The listener is told before the
        // analytics logout is sent.
        JZInfo.getInstance().release();
        stopFloatingView();
        listener.onLogoutSuccess();
        AnalyticsManager.logout(mContext,null);
    }
    //logout end

    //--- exit start---
    public void exitGame(final SDKListener listener) {
        // Shows a confirm dialog. The positive button exits after analytics and cleanup; the
        // negative button reports onExitCancel.
        AlertDialog.Builder builder = JZDialog.dialog(mContext);
        builder.setMessage("是否退出游戏？");
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The analytics exit event is sent before JZInfo is released and the ball is
                // hidden. onExitSuccess is then posted to the Activity's UI thread.
                HashMap<String,Object> map = new HashMap<>();
                map.put("key","exit");
                AnalyticsManager.exitGame(mContext,map);

                JZInfo.getInstance().release();
                stopFloatingView();

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onExitSuccess();
                    }
                });

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onExitCancel();
            }
        });

        builder.show();
    }
    //--- exit end ---

    /**
     * 角色升级
     */
    public void submitGameInfo(RoleExtraData data) {
        // Does nothing except log when no user is logged in, because uid comes from the stored
        // user info.
        if (!JZInfo.getInstance().getIsLogined()) {
            JLog.e(TAG, "submit error,not login");
        } else {
            String gid = JZInfo.getInstance().getSdkInfo().getGid();
            String uid = JZInfo.getInstance().getUserInfo().getUid();

            Map<String,Object> params = new HashMap<>();
            params.put("gid",gid);
            params.put("uid",uid);
            params.put("sid",data.getServerID());
            params.put("sname",data.getServerName());
            params.put("roleid",data.getRoleID());
            params.put("rolename",data.getRoleName());
            params.put("rolelevel",data.getRoleLevel());
            // The role data type is sent under "roletype". The POST result is only logged and
            // never reaches the game.
            params.put("roletype",data.getDataType());
            params.put("guild",data.getGuild());
            params.put("viplevel",data.getVipLevel());
            HttpClient.getInstance()
                    .httpPost(mContext, "https://api.gameportal.example/user/rd",
                            params,
                            new HttpClient.HttpResponseListener() {
                                @Override
                                public void onSucceed(Object response) {
                                    JLog.d(TAG,"submi success");
                                }

                                @Override
                                public void onFailed(HttpClientError clientError) {
                                    JLog.d(TAG,"submi fail"+clientError.messages);
                                }
                            });

            // The same role data goes to analytics under different key names, with total consume
            // and total recharge added, which the server POST does not carry.
            HashMap<String,Object> map = new HashMap<>();
            map.put("GameServerId", data.getServerID());
            map.put("GameServerName", data.getServerName());
            map.put("RoleId", data.getRoleID());
            map.put("RoleName", data.getRoleName());
            map.put("RoleLevel", data.getRoleLevel());
            map.put("guild", data.getGuild());
            map.put("dataType", data.getDataType());
            map.put("totalConSume", data.getTotalConSume());
            map.put("totalRecharge", data.getTotalRecharge());
            map.put("vipLevel", data.getVipLevel());

            AnalyticsManager.submitGameInfo(mContext,map);
        }

    }



    //--- permission start ---

    /**
     * 获取权限
     */
    public static void getPermission(Activity activity, final String[] permissions, final IPermissionListener callback) {
        // Requests the given runtime permissions and forwards the granted or denied lists. A null
        // callback is allowed and simply drops the result.
        XXPermissions.with(activity)
                .permission(permissions)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {

                        if (callback != null) {
                            callback.hasPermission(granted, all);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (callback != null) {
                            callback.noPermission(denied, quick);
                        }
                    }
                });
    }

    /**
     * 判断是否有权限
     */
    public static boolean hasPermission(Context context, String[] permissions) {
        // Runtime permissions exist only from Android M, so older versions report every permission
        // as held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return XXPermissions.hasPermission(context, permissions);
        }
        return true;
    }

    //--- permission end ---

    // ----------------------------- lifecycle start --------------------------
    public void onPause() {
        // onPause hides the floating ball and onResume re-shows it under the usual conditions,
        // keeping it tied to the host Activity being in front.
        stopFloatingView();
        AnalyticsManager.pauseAll(mContext);
    }

    public void onResume() {
        startFloatingView();
        AnalyticsManager.resumeAll(mContext);
    }

    /**
     * onRestart and onStart both forward to AnalyticsManager.restartAll.
     */
    public void onRestart() {
        AnalyticsManager.restartAll(mContext);
    }

    public void onStart() {
        AnalyticsManager.restartAll(mContext);
    }

    public void onStop() {
        AnalyticsManager.stopAll(mContext);
    }

    /**
     * Clears the singleton so the next getInstance builds a fresh object. The static context and
     * OAID values stay set.
     */
    public void onDestroy() {
        mInstance = null;
        AnalyticsManager.getInstance(mContext).destroy();
    }

    public void onNewIntent(Intent intent) {
        AnalyticsManager.onNewIntentAll(intent);
    }


    /**
     * Request code 200 is the auth activity started by doLoginAuth and 100 goes to the pop-up
     * dialog; other codes are not routed. AnalyticsManager receives every result regardless of the
     * code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 200:
                onAuthResult(resultCode,data);
                break;
            case 100:
                mPopWebViewDialog.onActivityResult(requestCode, resultCode, data);
                break;
        }

        AnalyticsManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        AnalyticsManager.onConfigurationChanged(newConfig);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        AnalyticsManager.onRestoreInstanceState(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        AnalyticsManager.onSaveInstanceState(outState);
    }

}
