// Stand-in for the U8 game framework (not served); see README, "Stand-ins".
package com.u8.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the U8 framework's channel params (key to text, as the host configures them).
 */
public class SDKParams {

    private final Map<String, String> params;

    public SDKParams(Map<String, String> params) {
        this.params = new HashMap<>(params);
    }

    public String getString(String key) {
        return params.get(key);
    }
}
