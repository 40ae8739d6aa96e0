// Stand-in for the U8 game framework (not served); see README, "Stand-ins".
package com.u8.sdk;

/**
 * Stand-in for the U8 framework's analytics plug-in interface.
 */
public interface IAnalytics {

    void startLevel(String levelName);

    void failLevel(String levelName);

    void finishLevel(String levelName);

    void startTask(String taskId, String taskName);

    void failTask(String taskId);

    void finishTask(String taskId);

    void payRequest(String orderID, String goodName, double amount, String currencyType);

    void pay(String goodsName, double cash, int source);

    void buy(String itemName, int itemCount, double itemPrice);

    void use(String itemName, int itemCount, double itemPrice);

    void bonus(String bonusName, int bonusCount, double bonusPrice, int bonusReason);

    void login(String payload);

    void logout();

    void levelup(int level);

    boolean isSupportMethod(String methodName);
}
