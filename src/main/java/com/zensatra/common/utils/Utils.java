package com.zensatra.common.utils;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public class Utils {

    private static Gson sGson;

    /**
     * Whole numbers in untyped JSON come back as Long (200, not 200.0), so the page callbacks can
     * parse statusCode from their text.
     */
    public static synchronized Gson getGson() {
        if (sGson == null) {
            sGson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        }
        return sGson;
    }

    /**
     * Segment {@code index} of {@code str} split on the literal {@code sep}, or "" when there is
     * none; e.g. ("1.1.8", ".", 2) gives "8".
     */
    public static String getStrIndex(String str, String sep, int index) {
        String[] parts = str.split(Pattern.quote(sep));
        if (index < 0 || index >= parts.length) {
            return "";
        }
        return parts[index];
    }

    /**
     * Base64 text, as the server sends gparams, back to its UTF-8 text.
     */
    public static String decodeToString(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
