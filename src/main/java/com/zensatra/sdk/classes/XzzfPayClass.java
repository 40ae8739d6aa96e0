/*
 * Runs payments through IpaynowPlugin and reports the outcome to the game's SDKListener.
 * payRequest registers this object as the result receiver and hands the order to the plugin.
 * onIpaynowTransResult reduces the response code to success, cancel or failure, and closeDialog
 * acts on that result. Separately, callback handles results posted by the dialog's page.
 * setListener must be called before any result arrives, because closeDialog and status 201 call
 * mListener without a null check.
 */
package com.zensatra.sdk.classes;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.zensatra.common.log.JLog;
import com.zensatra.sdk.manager.AnalyticsManager;
import com.zensatra.sdk.open.PayParams;
import com.zensatra.sdk.open.SDKListener;

import java.net.URLDecoder;
import java.util.HashMap;

public class XzzfPayClass extends CenterDialogClass implements ReceivePayResult {

    public static final String TAG = "XzzfPayClass";

    /**
     * Lazy singleton; the plugin is initialized only when the first instance is built.
     */
    private static XzzfPayClass mInstance;
    private Context mContext;

    private SDKListener mListener;
    private PayParams mPayParams;
    private IpaynowPlugin mIpaynowplugin;

    /**
     * With ATTR_MANUAL_CLOSE, a page status 200 leaves the dialog open. A plugin success with pay
     * params set then only submits analytics: it neither dismisses the dialog nor calls
     * onPaySuccess.
     */
    private int mAttrTag = ATTR_AUTO_CLOSE;
    public static final int ATTR_AUTO_CLOSE = 0; //自动关闭
    public static final int ATTR_MANUAL_CLOSE = 1; //手动关闭

    private static final int RESULT_SUCCESS = 0; //支付成功
    private static final int RESULT_FAIL = 1;  //支付失败
    private static final int RESULT_CANCEL = 2; //支付取消

    public XzzfPayClass(Activity activity) {
        super(activity);
        mContext = activity;
        // The plugin is bound to the activity that created this singleton.
        mIpaynowplugin = IpaynowPlugin.getInstance().init(mActivity);
        mIpaynowplugin.unCkeckEnvironment();
    }

    public static synchronized XzzfPayClass getInstance(Activity activity){
        if (mInstance == null){
            mInstance = new XzzfPayClass(activity);
        }
        return mInstance;
    }

    /**
     * sdk回调
     * @param listener
     */
    public void setListener(SDKListener listener){
        mListener = listener;
    }

    /**
     * 支付参数
     * @param params
     */
    public void setPayParams(PayParams params){
        mPayParams = params;
    }

    /**
     * 设置支付函数 ATTR_AUTO_CLOSE 自动关闭 ATTR_MANUAL_CLOSE 手动关闭 默认 ATTR_AUTO_CLOSE
     */
    public void setPayAttr(int attrTag) {
        this.mAttrTag = attrTag;
    }

    /**
     * 支付
     * @param data 支付订单
     */
    public void payRequest(String data){
        // The receiver is set again on every request, so the result reaches onIpaynowTransResult.
        mIpaynowplugin.setCallResultReceiver(this);
        mIpaynowplugin.pay(data);
    }


    /**
     * 支付结果回调接口
     * @param responseParams
     */
    @Override
    public void onIpaynowTransResult(ResponseParams responseParams) {
        String respCode = responseParams.respCode;
        String errorMsg = responseParams.respMsg;

        // Mapping: "00" gives "0", meaning success. "01" and "02" give "-1", meaning cancel. "03"
        // and unknown codes give "2", meaning failure with respMsg. For example, "02" from the
        // back button leads to closeDialog(RESULT_CANCEL, "pay cancel").
        String result = "-1"; // 支付失败
        if (respCode.equals("00")) {
            // 支付成功,具体状态需要商户后台查询
            result = "0";
        } else if (respCode.equals("02")) {
            // 点击返回按钮
            result = "-1";
        } else if (respCode.equals("01")) {
            // 处理中
            result = "-1";
        } else if (respCode.equals("03")) {
            // 点击关闭按钮或页面发生重定向时
            result = "2";
        } else {
            // 未知结果按支付失败处理
            result = "2";
        }

        if (result.equals("0") || result.equals("1")){
            //支付成功
            closeDialog(RESULT_SUCCESS, "");
            JLog.d(TAG, "pay success");
        }else if (result.equals("-1")){
            //支付取消
            closeDialog(RESULT_CANCEL, "pay cancel");
        }else {
            //支付失败
            closeDialog(RESULT_FAIL, errorMsg);
            JLog.e(TAG, "pay fail: " + errorMsg);
        }
    }

    /**
     * 关闭Dialog
     * @param code 支付结果code
     */
    private void closeDialog(int code, String msg){
        // Success with params submits analytics; success without params only calls onPaySuccess
        // and leaves the dialog open. Failure and cancel always notify the listener first and then
        // dismiss.
        switch (code) {
            case RESULT_SUCCESS: //支付成功
                if (mPayParams != null) {
                    //封装统计参数
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("Amount", mPayParams.getPrice());
                    map.put("ProductID", mPayParams.getProductId());
                    map.put("ProductName", mPayParams.getProductName());
                    map.put("ProductDesc", mPayParams.getProductDesc());
                    map.put("GameServerId", mPayParams.getServerId());
                    map.put("GameServerName", mPayParams.getServerName());
                    map.put("RoleId", mPayParams.getRoleId());
                    map.put("RoleName", mPayParams.getRoleName());
                    // status 1 marks the analytics record as a successful payment.
                    map.put("status", 1);

                    //支付成功提交统计
                    JLog.d(TAG, "pay success now sumit analytics");
                    // Analytics are sent before the dialog is closed or the listener is told.
                    AnalyticsManager.pay(mContext, map);

                    if (mAttrTag == ATTR_AUTO_CLOSE) { //自动关闭
                        mDialog.dismiss();
                        mListener.onPaySuccess();
                    }
                } else {
                    mListener.onPaySuccess();
                }
                break;
            case RESULT_FAIL:
                //失败
                mListener.onPayFail(msg);
                mDialog.dismiss();
                break;
            case RESULT_CANCEL:
                //取消
                mListener.onPayCancel();
                mDialog.dismiss();
                break;
        }
    }

    /**
     * 页面回调
     * @param data
     */
    @JavascriptInterface
    public void callback(final String data){

        // Moved to the UI thread because WebView calls JavaScript-interface methods on a
        // background thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String deData = URLDecoder.decode(data);
                JLog.d(TAG,"pay url decode " + deData);
                HashMap<String,Object> map = mGson.fromJson(deData, new TypeToken<HashMap<String, Object>>() {}.getType());
                // A missing statusCode becomes "null" and makes parseInt throw
                // NumberFormatException.
                int code = Integer.parseInt(""+map.get("statusCode"));
                String data = ""+map.get("data");
                JLog.d(TAG, "" + map.get("statusCode"));
                switch (code) {
                    case 200://成功
                        // Each case acts only while the dialog is showing, so late callbacks after
                        // dismissal are ignored.
                        if (mDialog.isShowing()) {
                            JLog.d(TAG, "pay success,dismiss dialog");
                            mDialog.getListener().onSuccess(data);

                            if (mAttrTag == ATTR_AUTO_CLOSE) { //自动关闭
                                mDialog.dismiss();
                            }
                        }
                        break;
                    case 201: //支付成功,关闭窗口
                        if (mDialog.isShowing()) {
                            JLog.d(TAG,"pay success,dismiss dialog");
                            // Status 201 reports through the SDKListener from setListener, not
                            // through the dialog's own listener.
                            mListener.onPaySuccess();
                            mDialog.dismiss();
                        }
                    case 301://放弃
                        if (mDialog.isShowing()) {
                            JLog.d(TAG, "pay cancel,dismiss dialog");
                            mDialog.getListener().onCancel(data);
                            mDialog.dismiss();
                        }
                        break;
                    default://失败
                        if (mDialog.isShowing()) {
                            JLog.e(TAG, "pay fail code:" + code);
                            mDialog.getListener().onFail(data);
                            mDialog.dismiss();
                        }
                        break;
                }
            }
        });
    }
}
