package com.zensatra.sdk.helper;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * Asks the MSA device-id SDK for the OAID. init returns the SDK's code: 1008614 means the answer
 * comes later through OnIdsAvalid; 1008611, 1008612, 1008613 and 1008615 are errors and no answer
 * follows.
 */
public class OAIDSDKHelper implements MdidSdkHelper.IIdentifierListener {

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    private final AppIdsUpdater mListener;

    public OAIDSDKHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    public int init(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, String oaid) {
        if (mListener != null) {
            mListener.OnIdsAvalid(isSupport ? oaid : "");
        }
    }
}
