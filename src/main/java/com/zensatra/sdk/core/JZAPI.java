/*
 * Holds the SDK's API version, client version and upload type, plus endpoint URLs built by
 * appending a path to one base address, so changing API_JZYX moves every endpoint at once. JZYXSDK
 * uses API_VERSION_DEFAULT as the channel version when no channel data is found.
 */
package com.zensatra.sdk.core;

public class JZAPI {

    private static final String TAG = "JZAPI";

    /**
     *  api 版本
     */
    public static final String API_VERSION_DEFAULT = "1.1";

    /**
     *  sdk客户端版本
     */
    public static final String SDK_VERSION = "1.0.5";

    /**
     *  上传类型: Android
     */
    public static final String API_TYPE = "nvandroid";

    public static final String API_JZYX = "https://h5sdk.sdkvendor.example/";

    //授权
    public static final String API_TRI_AUTH = API_JZYX + "auth/ar";

    //普通登录
    public static final String API_LOGIN = API_JZYX + "s/a";

    //获取红包余额
    public static final String API_PERSONAL = API_JZYX + "hongbao/personal";

    //我的红包列表
    public static final String API_HB = API_JZYX + "hongbao/lists";

    //日志上报
    public static final String API_REPORT = API_JZYX + "log/report";

    //支付
    public static final String API_PAY = API_JZYX + "s/p";

    //实名认证接口
    public static final String INTERFACE_SUBMI = API_JZYX + "user/rd";

    //初始请求接口
    public static final String INTERFACE_INIT = API_JZYX + "device/init";

}
