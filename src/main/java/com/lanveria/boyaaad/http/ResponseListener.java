/*
 * Success and error callbacks for a request. By default onFailure forwards its argument to
 * onError.
 */
package com.lanveria.boyaaad.http;

public interface ResponseListener<T> {
    public void onSuccess(T response);

    public void onError(T errorMsg);

    public default void onFailure(T errorMsg) {
        onError(errorMsg);
    }
}
