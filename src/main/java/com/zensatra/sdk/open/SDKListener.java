/*
 * Callbacks JZYXSDK delivers for init, login, payment, logout and exit outcomes; failure callbacks
 * carry a message string and login success carries an SDKUser. One instance is set through
 * setSDKCallback.
 */
package com.zensatra.sdk.open;

public interface SDKListener {

    /**
     * 初始化
     *
     * @param msg
     */
    void onInitSuccess(String msg);

    void onInitFail(String error);

    /**
     * 登录成功
     */
    void onLoginSuccess(SDKUser user);

    void onLoginCancel();

    void onLoginFail(String error);



    /**
     * 支付事件 取消支付 支付成功 支付失败
     */
    void onPaySuccess();

    void onPayCancel();

    void onPayFail(String msg);

    /**
     * 登出和退出
     */
    void onLogoutSuccess();

    void onLogoutFail(String msg);

    void onExitSuccess();

    void onExitFail();

    void onExitCancel();


}
