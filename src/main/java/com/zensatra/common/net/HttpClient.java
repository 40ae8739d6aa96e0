/*
 * Sends form-encoded POSTs from a single background thread and hands the outcome back on the main
 * looper. httpPost encodes the params on the caller's thread and queues the request on the
 * one-thread executor, so requests run one at a time in the order queued. deliver then posts
 * either the body text or an HttpClientError to the listener. getAppendUrl reuses the same encoder
 * to build query URLs.
 */
package com.zensatra.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zensatra.common.utils.FileUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Form POSTs off the main thread; the listener is always called back on the main thread.
 */
public class HttpClient {

    /**
     * onSucceed always gets the response body as a String; onFailed gets the status, or 0 when no
     * status came.
     */
    public interface HttpResponseListener {
        void onSucceed(Object response);

        void onFailed(HttpClientError clientError);
    }

    private static HttpClient sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new HttpClient();
        }
        return sInstance;
    }

    /**
     * The body is the params URL-encoded as a form; a null value is sent empty. Any 2xx answer
     * hands its body text to onSucceed, anything else (or no answer) goes to onFailed.
     */
    public void httpPost(Context context, final String url, Map<String, ?> params, final HttpResponseListener listener) {
        // Encoded before queuing, so later changes to the caller's map do not reach the request.
        final byte[] body = encode(params).getBytes(StandardCharsets.UTF_8);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Up to 10 s to connect and 15 s between reads; hitting either throws and ends
                    // in onFailed with code 0.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                    int code = conn.getResponseCode();
                    // Integer division keeps the hundreds digit: 200 and 204 give 2 and succeed,
                    // while 302 or 404 give 3 or 4 and fail.
                    if (code / 100 == 2) {
                        deliver(listener, FileUtil.readText(conn.getInputStream()), null);
                    } else {
                        deliver(listener, null, new HttpClientError(code, "http " + code));
                    }
                } catch (Exception e) {
                    // Also catches a failure while reading a 2xx body, so such a request fails
                    // with code 0 rather than succeeding.
                    deliver(listener, null, new HttpClientError(0, String.valueOf(e)));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private void deliver(final HttpResponseListener listener, final String body, final HttpClientError error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onSucceed(body);
                } else {
                    listener.onFailed(error);
                }
            }
        });
    }

    private static String encode(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        // Pairs come out in the map's iteration order, joined by '&'; an empty map gives "".
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object v = e.getValue();
            sb.append(urlEncode(e.getKey())).append('=').append(urlEncode(v == null ? "" : String.valueOf(v)));
        }
        return sb.toString();
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    /**
     * url?k=v&... with keys and values URL-encoded, e.g. ("https://h/s/a", {gid=9}) gives
     * "https://h/s/a?gid=9".
     */
    public static String getAppendUrl(String url, Map<String, ?> params) {
        String query = encode(params);
        // An empty map leaves the URL unchanged, with no trailing '?'.
        return query.isEmpty() ? url : url + "?" + query;
    }
}
