/*
 * Concrete Request whose constructor picks the method. With a params map it is method 2, and
 * Request.getBody turns those params into the form body. Without one it is method 1 and has a null
 * body. It also keeps a canceled flag, which starts false and is set and read through its
 * accessors.
 */
package com.lanveria.boyaaad.http;

import java.util.Map;

public class ApiRequest<T> extends Request {

    private String requestUrl;
    private boolean canceled = false;

    public ApiRequest(String url, ResponseListener<?> listener,
                      Map<String, String> params) {
        super(url, null, params, listener);
        this.method = 2;
        this.params = params;
        this.requestUrl = url;
    }

    public ApiRequest(String url, ResponseListener<?> listener) {
        super(url, null, null, listener);
        this.requestUrl = url;
        this.method = 1;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    public void setBody(byte[] b) {

    }
}
