/*
 * Adapts the U8 user interface to JiuZiSDK. Construction starts SDK init with the U8SDK params,
 * and each login, logout, exit and role-report call goes to the shared JiuZiSDK instance.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;

public class JiuZiUser extends U8UserAdapter {

    Activity activity;

    public JiuZiUser(Activity act){
        activity = act;
        SDKParams sdkParams = U8SDK.getInstance().getSDKParams();
        // Because init starts here, a later login either runs directly or waits for init to
        // finish.
        JiuZiSDK.getInstance().initSDK(sdkParams);
    }

    /**
     * Names answered by isSupportMethod. submitExtraData and showExitDialog are not listed.
     */
    private String[] supportedMethods = {
            "login",
            "switchLogin",
            "logout",
            "exit"
    };

    @Override
    public void login() {
        JiuZiSDK.getInstance().login(activity);
    }

    @Override
    public void switchLogin() {
        JiuZiSDK.getInstance().switchLogin();
    }

    @Override
    public void logout() {
        JiuZiSDK.getInstance().logout();
    }

    public void showExitDialog(){
        JiuZiSDK.getInstance().exitSDK();
    }

    @Override
    public void exit() {
        JiuZiSDK.getInstance().exitSDK();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        JiuZiSDK.getInstance().submitExtraData(data);
    }

}
