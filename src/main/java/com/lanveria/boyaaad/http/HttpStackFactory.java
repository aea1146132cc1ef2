/*
 * Hands out a new DefaultHttpStack on each createHttpStack call.
 */
package com.lanveria.boyaaad.http;

public final class HttpStackFactory {
    public static HttpStack createHttpStack() {
        return new DefaultHttpStack();
    }
}
