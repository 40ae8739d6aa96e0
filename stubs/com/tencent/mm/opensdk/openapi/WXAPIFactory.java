// Stand-in for the WeChat OpenSDK (its AAR accepts only the WeChat app's signed intents); see README, "Stand-ins".
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat OpenSDK's factory (the served AAR only accepts intents signed by the
 * WeChat app). sendReq records the request for whoever plays WeChat; handleIntent turns the reply
 * that WeChat sends back (intent extras written by BaseResp.toBundle) into onResp.
 */
public class WXAPIFactory {

    public static String lastAppId;
    public static BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                lastAppId = appId;
                lastReq = req;
                return appId != null;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || extras.getInt("_wxapi_command_type") != ConstantsAPI.COMMAND_SENDAUTH) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
