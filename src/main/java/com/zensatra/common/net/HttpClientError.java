package com.zensatra.common.net;

/**
 * Why a request failed: the HTTP status (0 when no answer came) and a readable message.
 */
public class HttpClientError {

    public final int code;
    public final String messages;

    public HttpClientError(int code, String messages) {
        this.code = code;
        this.messages = messages;
    }
}
