/*
 * Bridges U8SDK to the JZYXSDK library. It reads an app ID and key from SDK params, starts the
 * library, forwards activity lifecycle events to it, and turns the library's callbacks into U8SDK
 * results and login payloads. One shared instance holds a small state machine (default, initing,
 * inited, login) that gates login and pay. A login requested before init finishes is remembered in
 * a flag and replayed from the init-success callback. Payment and role data are copied field by
 * field from U8 types into the library's own types before they are sent.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.zensatra.sdk.open.JZYXSDK;
import com.zensatra.sdk.open.RoleExtraData;
import com.zensatra.sdk.open.SDKListener;
import com.zensatra.sdk.open.SDKUser;

import org.json.JSONObject;

public class JiuZiSDK {
    /**
     * Created on the first getInstance call, with no locking.
     */
    private static JiuZiSDK instance;
    private String TAG = "xiaoqi";
    /**
     * The ordinal checks in login and isInited depend on the declaration order of SDKState, so
     * reordering the enum changes which states count as initialized.
     */
    private SDKState state = SDKState.StateDefault;
    private String appID ;
    private String appKey ;
    /**
     * Set by login when it is called before init completes, then cleared and acted on in
     * onInitSuccess.
     */
    private boolean loginAfterInit = false;
    /**
     * Last activity passed to initSDK. The init callbacks use it for toasts and the deferred
     * login, and onStart passes it to the library.
     */
    Activity activity;
    RoleExtraData newextraData = null;

    enum SDKState {
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined
    }

    private JiuZiSDK() {
    }

    public static JiuZiSDK getInstance() {
        if (instance == null) {
            instance = new JiuZiSDK();
        }
        return instance;
    }

    /**
     * Must run before initSDK(Activity), because that method passes appID and appKey straight to
     * JZYXSDK.init.
     */
    private void parseSDKParams(SDKParams sdkParams) {
        appID = sdkParams.getString("HS_APPID");
        appKey = sdkParams.getString("AppKey");
        Log.e("init获取appid,appkey", "appid:" + appID);
    }


    public void initSDK(SDKParams sdkParams) {
        parseSDKParams(sdkParams);
        // U8SDK's context serves as the Activity, so the lifecycle forwarding below is bound to
        // it.
        initSDK(U8SDK.getInstance().getContext());
    }

    public void initSDK(final Activity context) {
        // The activity field is updated even when the check below returns early, so a repeated
        // call still changes the activity used by the init callbacks and onStart.
        activity = context;
        // A second call while init is pending stops here. Any other state, including inited,
        // starts init again.
        if (this.state == SDKState.StateIniting) {
            return;
        }
        this.state = SDKState.StateIniting;
        // The listener is registered before JZYXSDK.init, so it is in place when init reports its
        // result.
        initData();
        JZYXSDK.init(context, appID, appKey);
        // Each override forwards the matching lifecycle event to JZYXSDK. Most use the captured
        // context, but onStart reads the activity field, which a later initSDK call may have
        // changed.
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onResume() {
                super.onResume();
                JZYXSDK.onResume(context);
            }

            @Override
            public void onPause() {
                super.onPause();
                JZYXSDK.onPause(context);
            }

            @Override
            public void onStop() {
                super.onStop();
                JZYXSDK.onStop(context);
            }

            @Override
            public void onStart() {
                JZYXSDK.onStart(JiuZiSDK.this.activity);
                super.onStart();
            }
            @Override
            public void onDestroy() {
                super.onDestroy();
                JZYXSDK.onDestroy(context);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                JZYXSDK.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onNewIntent(Intent intent) {
                JZYXSDK.onNewIntent(intent);
                super.onNewIntent(intent);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                JZYXSDK.onConfigurationChanged(newConfig);
                super.onConfigurationChanged(newConfig);
            }
        });
    }


    private void initData(){
        // Maps library callbacks onto U8SDK: pay success and failure become onResult codes 10 and
        // 11, and login success becomes a JSON login result. The empty handlers drop their events.
        JZYXSDK.setSDKCallback(new SDKListener() {
            @Override
            public void onPaySuccess() {
                Log.d("九紫","支付成功");
                U8SDK.getInstance().onResult(10,"支付成功");
            }

            @Override
            public void onPayFail(String msg) {
                Log.d("九紫","支付失败");
                U8SDK.getInstance().onResult(11,"支付失败");
            }

            @Override
            public void onPayCancel() {

            }

            @Override
            public void onLogoutSuccess() {

            }

            @Override
            public void onLogoutFail(String msg) {
                Log.e("九紫登陆失败",msg);
            }

            @Override
            public void onLoginSuccess(SDKUser user) {
                Log.e("九紫登陆成功","token:"+user.getToken() + "uid:"+user.getUserID());
                String uid = user.getUserID();
                String token = user.getToken();
                // appID is sent as gid, so every login result carries the app ID alongside the
                // user.
                String loginResult = encodeLoginResult(uid,token,appID);
                U8SDK.getInstance().onLoginResult(loginResult);
            }

            @Override
            public void onLoginFail(String msg) {

            }

            @Override
            public void onLoginCancel() {

            }

            @Override
            public void onInitSuccess(String msg) {
                Toast.makeText(activity,"初始化成功！",Toast.LENGTH_SHORT).show();
                state = SDKState.StateInited;
                // A login asked for while init was running starts now.
                if (loginAfterInit) {
                    loginAfterInit = false;
                    login(activity);
                }
            }

            @Override
            public void onInitFail(String msg) {
                Toast.makeText(activity,"初始化失败！",Toast.LENGTH_SHORT).show();
                // The next initSDK or login tries again.
                state = SDKState.StateDefault;
            }

            @Override
            public void onExitSuccess() {
                // A confirmed exit finishes the U8SDK context activity.
                U8SDK.getInstance().getContext().finish();
            }

            @Override
            public void onExitFail() {

            }

            @Override
            public void onExitCancel() {

            }
        });
    }

    /**
     * Builds a JSON object with keys uid, access_token and gid; for example, uid "42", token "abc"
     * and appID "7" give {"uid":"42","access_token":"abc","gid":"7"}. A put failure is only
     * printed, and whatever keys were already added are returned.
     */
    private String encodeLoginResult(String uid, String access_token, String gid) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid",uid);
            json.put("access_token",access_token);
            json.put("gid",gid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    public void login(Activity activity) {
        // StateDefault and StateIniting have ordinals 0 and 1, below StateInited's 2, so both
        // defer the login. From StateIniting, initSDK returns at once and the flag waits for
        // onInitSuccess; from StateDefault, init starts again.
        if (this.state.ordinal() < SDKState.StateInited.ordinal()) {
            this.loginAfterInit = true;
            this.initSDK(activity);
            return;
        }
        // The network check comes only after init, so a deferred login is checked when
        // onInitSuccess calls login again.
        if (!SDKTools.isNetworkAvailable(activity)) {
            U8SDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        // StateLogin's ordinal is above StateInited's, so isInited and pay still treat the SDK as
        // initialized.
        this.state = SDKState.StateLogin;
        JZYXSDK.login();
    }

    /**
     * Tells U8SDK the current user is logged out, then opens the library login, with no state or
     * network checks.
     */
    public void switchLogin() {
        U8SDK.getInstance().onLogout();
        JZYXSDK.login();
    }

    public void logout() {
        U8SDK.getInstance().onLogout();

        JZYXSDK.logout();
    }

    public void exitSDK() {
        JZYXSDK.gameExit();
    }

    public void submitExtraData(UserExtraData data) {
        Log.d("九紫角色上报", "角色上报" + data.getDataType());
        // Types 1 and 2 send only the type and server fields, and leave the role fields unset.
        if (data.getDataType() == 1 || data.getDataType() == 2) {
            // The built record stays in newextraData after sending and is replaced on each call.
            newextraData = new RoleExtraData();
            newextraData.setDataType(data.getDataType());
            newextraData.setServerID(data.getServerID() + "");
            newextraData.setServerName(data.getServerName());
            JZYXSDK.submitExtraData(newextraData);
        } else {
            // Other types send the role's level, ID and name, totals and online length as zero,
            // and the numeric server ID and create time as decimal strings.
            newextraData = new RoleExtraData();
            newextraData.setDataType(data.getDataType());
            newextraData.setRoleLevel(data.getRoleLevel());
            newextraData.setRoleID(data.getRoleID());
            newextraData.setRoleName(data.getRoleName());
            newextraData.setServerID(data.getServerID() +"");
            newextraData.setServerName(data.getServerName());
            newextraData.setGuild(data.getPartyName());
            newextraData.setVipLevel(data.getVip());
            newextraData.setMoneyNum(data.getMoneyNum());
            newextraData.setTotalConSume(0);
            newextraData.setTotalRecharge(0);
            newextraData.setRoleCreatTime(data.getRoleCreateTime()+ "");
            newextraData.setOnlineLength(0L);

            JZYXSDK.submitExtraData(newextraData);
        }
    }

    public boolean isInited() {
        // True for StateInited and every later state, for example StateLogin.
        return this.state.ordinal() >= SDKState.StateInited.ordinal();
    }



    public void pay(Activity activity, com.u8.sdk.PayParams u8payParams) {
        // Reports code 2 when not initialized and code 0 when there is no network, through
        // onResult, and does not call the library in either case.
        if (!this.isInited()) {
            U8SDK.getInstance().onResult(2, "The sdk is not inited.");
            return;
        }
        if (!SDKTools.isNetworkAvailable(activity)) {
            U8SDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        com.zensatra.sdk.open.PayParams payParams = new com.zensatra.sdk.open.PayParams();
        payParams.setProductId(u8payParams.getProductId());
        payParams.setProductName(u8payParams.getProductName());
        payParams.setProductDesc(u8payParams.getProductDesc());
        payParams.setPrice(u8payParams.getPrice());
        payParams.setExtension(u8payParams.getOrderID());    //订单号

        payParams.setServerId(u8payParams.getServerId());
        payParams.setServerName(u8payParams.getServerName());

        payParams.setRoleId(u8payParams.getRoleId());
        payParams.setRoleLevel(u8payParams.getRoleLevel());
        payParams.setRoleName(u8payParams.getRoleName());
        payParams.setVip(u8payParams.getVip());

        payParams.setTime(System.currentTimeMillis()+"");     //下单时间
        JZYXSDK.pay(payParams);
    }



}
