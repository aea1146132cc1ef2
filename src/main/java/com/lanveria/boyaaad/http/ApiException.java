/*
 * Checked throwable that carries a numeric error code and a message; the one-argument constructor
 * leaves the message empty.
 */
package com.lanveria.boyaaad.http;

public class ApiException extends Throwable {
    public int code;
    public String message;

    public ApiException(int errorId) {
        this(errorId, "");
    }

    public ApiException(int errCode, String errMsg) {
        code = errCode;
        message = errMsg;
    }
}
