/*
 * Holds the API's checked exceptions; ApiClient.parse throws DataParserException with the raw
 * reply text.
 */
package com.dormevio.zhiyue.android.api.exception;

public class ApiExceptions {
    /** Thrown when a server reply can't be parsed. */
    public static class DataParserException extends Exception {
        public DataParserException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
