/*
 * Contract for running one Request and returning the Apache HttpResponse.
 */
package com.lanveria.boyaaad.http;

import org.apache.http.HttpResponse;

public interface HttpStack {

    public HttpResponse performRequest(Request<?> request);
}
