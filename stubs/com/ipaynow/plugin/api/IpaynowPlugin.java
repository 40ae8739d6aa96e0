// Stand-in for the iPayNow billing plug-in (billing is not rebuilt: orders are answered unpaid); see README, "Stand-ins".
package com.ipaynow.plugin.api;

import android.content.Context;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

/**
 * Stand-in for the iPayNow billing plug-in. Billing is not rebuilt: every order is answered
 * unpaid (respCode "02", the player backed out) unless a test has called answerForTest.
 */
public class IpaynowPlugin {

    private static IpaynowPlugin instance;
    private static String answer = "02";

    private ReceivePayResult receiver;
    public String lastOrder;

    public static IpaynowPlugin getInstance() {
        if (instance == null) {
            instance = new IpaynowPlugin();
        }
        return instance;
    }

    /** For tests only: the respCode that the next orders get. */
    public static void answerForTest(String respCode) {
        answer = respCode;
    }

    public IpaynowPlugin init(Context context) {
        return this;
    }

    public IpaynowPlugin unCkeckEnvironment() {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String order) {
        lastOrder = order;
        ResponseParams result = new ResponseParams();
        result.respCode = order == null || order.isEmpty() ? "03" : answer;
        result.respMsg = "00".equals(result.respCode) ? "paid" : "unpaid";
        if (receiver != null) {
            receiver.onIpaynowTransResult(result);
        }
    }
}
