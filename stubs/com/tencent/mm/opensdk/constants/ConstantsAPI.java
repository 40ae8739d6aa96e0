// Stand-in for the WeChat OpenSDK (its AAR accepts only the WeChat app's signed intents); see README, "Stand-ins".
package com.tencent.mm.opensdk.constants;

/**
 * Stand-in for the WeChat OpenSDK (served only as an AAR that accepts only the WeChat app's signed
 * intents): the command types.
 */
public final class ConstantsAPI {

    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;
}
