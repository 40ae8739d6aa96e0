// Stand-in for the U8 game framework (not served); see README, "Stand-ins".
package com.u8.sdk;

/**
 * Stand-in for the U8 framework's user plug-in base: the calls the framework makes on a user
 * plug-in, each doing nothing until overridden.
 */
public abstract class U8UserAdapter {

    public void login() {
    }

    public void switchLogin() {
    }

    public void logout() {
    }

    public void exit() {
    }

    public void submitExtraData(UserExtraData data) {
    }

    public abstract boolean isSupportMethod(String methodName);
}
