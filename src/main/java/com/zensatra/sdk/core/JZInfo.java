package com.zensatra.sdk.core;

import com.zensatra.sdk.entity.ChannelEntity;
import com.zensatra.sdk.entity.InitEntity;
import com.zensatra.sdk.entity.SDKEntity;
import com.zensatra.sdk.entity.UserEntity;

/**
 * What the SDK knows: the game, the channel, the init answer, the user and the two flags.
 */
public class JZInfo {

    private static JZInfo mInstance;

    private SDKEntity sdkInfo;
    private ChannelEntity channelInfo;
    private InitEntity initInfo;
    private UserEntity userInfo;
    private boolean isInited;
    private boolean isLogined;

    public static synchronized JZInfo getInstance() {
        if (mInstance == null) {
            mInstance = new JZInfo();
        }
        return mInstance;
    }

    /**
     * Ends the login only: game, channel and init info stay, so a new login needs no new init.
     */
    public void release() {
        userInfo = null;
        isLogined = false;
    }

    public SDKEntity getSdkInfo() {
        return sdkInfo;
    }

    public void setSdkInfo(SDKEntity sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public ChannelEntity getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelEntity channelInfo) {
        this.channelInfo = channelInfo;
    }

    public InitEntity getInitInfo() {
        return initInfo;
    }

    public void setInitInfo(InitEntity initInfo) {
        this.initInfo = initInfo;
    }

    public UserEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserEntity userInfo) {
        this.userInfo = userInfo;
    }

    public boolean getIsInited() {
        return isInited;
    }

    public void setIsInited(boolean isInited) {
        this.isInited = isInited;
    }

    public boolean getIsLogined() {
        return isLogined;
    }

    public void setIsLogined(boolean isLogined) {
        this.isLogined = isLogined;
    }
}
