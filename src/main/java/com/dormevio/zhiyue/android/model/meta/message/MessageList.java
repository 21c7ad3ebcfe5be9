/*
 * Holds one page of messages and the cursor string for the next page.
 */
package com.dormevio.zhiyue.android.model.meta.message;

import java.util.List;

/** One page of messages; {@code next} marks the following page, null on the last. */
public class MessageList {
    List<Message> messages;
    String next;

    /**
     * Returned as held; may be null or empty.
     */
    public List<Message> getMessages() {
        return messages;
    }

    public String getNext() {
        return next;
    }
}
