/*
 * Sends game analytics events to TurboAgent. The constructor starts tracking through
 * KSAnalyticsSDK. Then pay, buy, login, logout and levelup each forward one value or event, and
 * the other methods do nothing. isSupportMethod answers from a fixed list of names.
 */
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;

import com.kwai.monitor.log.TurboAgent;
import com.u8.sdk.utils.Arrays;

public class KSAnalytics implements IAnalytics {

    /**
     * Lists the methods callers may treat as supported, including several whose bodies here are
     * empty. The task methods are not listed.
     */
    private String[] supportedMethods = new String[]{
            "startLevel",
            "failLevel",
            "finishLevel",
            "pay",
            "buy",
            "payRequest",
            "use",
            "bonus",
            "login",
            "logout",
            "levelup",
    };

    private Activity context;
    public KSAnalytics(Activity context){
        this.context = context;
        KSAnalyticsSDK.getInstance().initWhenActivityCreate(context, U8SDK.getInstance().getSDKParams());
    }

    @Override
    public void startLevel(String levelName) {

    }

    @Override
    public void failLevel(String levelName) {

    }

    @Override
    public void finishLevel(String levelName) {

    }

    @Override
    public void startTask(String taskId, String taskName) {

    }

    @Override
    public void failTask(String taskId) {

    }

    @Override
    public void finishTask(String taskId) {

    }

    @Override
    public void payRequest(String orderID, String goodName, double amount, String currencyType) {//支付相关

    }

    @Override
    public void pay(String goodsName, double cash, int source) {//支付相关
        Log.e("快手","调用pay:" + cash);
        // Only the cash amount is reported; goodsName and source are not passed on.
        TurboAgent.onPay(cash);
    }

    @Override
    public void buy(String itemName, int itemCount, double itemPrice) {//支付相关
        Log.e("快手","调用buy:" + itemPrice);
        // Only itemPrice is passed on; itemName and itemCount are not.
        TurboAgent.onGameConsumption(itemPrice);
    }

    @Override
    public void use(String itemName, int itemCount, double itemPrice) {

    }

    @Override
    public void bonus(String bonusName, int bonusCount, double bonusPrice, int bonusReason) {

    }

    @Override
    public void login(String payload) {
        Log.e("快手","调用login:");
        // A login is reported as a registration event, and payload is not used.
        TurboAgent.onRegister();
    }

    @Override
    public void logout() {
        Log.e("快手","调用logout:");
        // Logout is reported as a page pause on the U8SDK context.
        TurboAgent.onPagePause(U8SDK.getInstance().getContext());
    }

    @Override
    public void levelup(int level) {
        Log.e("快手","调用levelup:");
        // The level is sent as text after a fixed label; for example, level 5 gives the label
        // followed by 5.
        TurboAgent.onGameCreateRole("等级：" + level);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods, methodName);
    }
}
