/*
 * Holds a reply's code, message and extra text. ApiClient.parse returns these replies even when
 * the code is non-zero, so callers check getCode themselves. extra is the only field that can be
 * set after construction.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/**
 * Result of a server action: code 0 is success, any other code carries the server's message.
 */
public class ActionMessage {
    int code;
    String message;
    String extra;

    public ActionMessage() {
    }

    public ActionMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
