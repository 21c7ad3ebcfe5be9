/*
 * A checked exception carrying a message together with its underlying cause.
 */
package com.dormevio.zhiyue.android.api.model.exception;

public class ApiException extends Exception {
    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
