// Stand-in for the U8 game framework (not served); see README, "Stand-ins".
package com.u8.sdk.utils;

/**
 * Stand-in for the U8 framework's array helper.
 */
public class Arrays {

    public static boolean contain(String[] array, String value) {
        for (String s : array) {
            if (s.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
