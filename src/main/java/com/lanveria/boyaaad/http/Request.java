/*
 * Base class for HTTP requests. It holds the URL, headers, params, listener and method code, and
 * turns params into a form-encoded body. getBody returns null when params is null or empty.
 * Otherwise it URL-encodes each key and value in the request's encoding, and getBodyContentType
 * names the same charset. The timeout is 30000 with no setter, retries are off by default, and tag
 * starts as "avatar".
 */
package com.lanveria.boyaaad.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class Request<T> {
    // request method: 1 = GET, 2 = POST with a form body
    public int method = 1;
    protected final String url;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected String encoding = DEFAULT_CHARSET;
    private int timeout = 30000;
    protected boolean shouldRetry = false;
    public String tag = "avatar";
    public ResponseListener listener;
    /**
     * This is a static field, so it is set when the class is initialised, before any instance
     * initialiser copies it into encoding.
     */
    private static String DEFAULT_CHARSET = "UTF-8";

    public Request(String url, Map<String, String> headers,
            Map<String, String> params, ResponseListener<?> listener) {
        super();
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
    }

    private byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Keys and values must be non-null, because URLEncoder.encode throws
                // NullPointerException on null.
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                // Every pair, the last one included, ends with '&', so {a=1, b=2} can encode as
                // "a=1&b=2&". The map's iteration order decides the pair order.
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // An unknown charset name comes out as an unchecked RuntimeException that wraps the
            // original exception.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }


    public int getTimeout() {
        return timeout;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getEncoding();
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getMethod() {
        return method;
    }

    public byte[] getBody() {
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            return encodeParams(params, getEncoding());
        }
        return null;
    }


}
