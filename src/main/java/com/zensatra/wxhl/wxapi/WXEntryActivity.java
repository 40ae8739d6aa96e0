/*
 * Runs a WeChat login authorization and hands the resulting code back to whoever started it.
 * onCreate builds the API with the app id from the "appId" extra and sends the auth request.
 * WeChat's reply comes back through onNewIntent, whose handleIntent call dispatches to onReq or
 * onResp. Both handlers finish the activity, and only a successful auth response sets a result.
 */
package com.zensatra.wxhl.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static String TAG = "MicroMsg.WXEntryActivity";
    private IWXAPI api;
    private Context mContext;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        mContext = WXEntryActivity.this;

        // Only on API 26 exactly is the portrait lock skipped.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        } else {
            // 设置当前屏幕为竖排
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        String appId = getIntent().getStringExtra("appId");
        // The final true asks the SDK to check WeChat's app signature.
        api = WXAPIFactory.createWXAPI(this, appId, true);
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
        // WeChat echoes state back in its response.
        request.state = "jzsdk_wx";

        // WeChat missing or the request refused: no reply will come, so close at once.
        if (!api.sendReq(request)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the reply WeChat delivered.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                break;
            default:
                break;
        }
        // Requests that WeChat starts are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        String code = "";
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //用户同意
                if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    code = ((SendAuth.Resp) resp).code;

                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    // Result code 200 with the "code" extra is set only here; every other outcome
                    // finishes without setResult, so the caller gets the default canceled result.
                    setResult(200, intent);
                    Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this,"授权已拒绝", Toast.LENGTH_SHORT).show();
                //用户拒绝
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                Toast.makeText(this,"不支持授权", Toast.LENGTH_SHORT).show();
                //不支持错误
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this,"取消授权", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this,"授权失败", Toast.LENGTH_SHORT).show();
                break;
        }
        // Every response closes the activity, whatever its error code.
        finish();

    }
}
