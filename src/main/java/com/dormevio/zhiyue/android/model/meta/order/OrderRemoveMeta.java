/*
 * Carries the outcome code and message of removing a shop item.
 */
package com.dormevio.zhiyue.android.model.meta.order;

/** Result of removing a shop item: "0" = removed, anything else comes with the reason. */
public class OrderRemoveMeta {
    String result;
    String message;

    /**
     * Compare as a string with "0"; the code is never parsed as a number.
     */
    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
