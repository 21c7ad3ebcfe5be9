/*
 * Formats tracking text for item-link clicks from enum names and ids.
 */
package com.dormevio.zhiyue.android.view.stat;

/** Builds the text of an item-link click for {@code TrackUtils.track}. */
public class ItemLinkBuilder {
    public enum Source {
        MESSAGE_NOTICE, ORDER
    }

    public enum ItemLinkType {
        UNKNOW, NORMAL, PRODUCT, SHOP
    }

    public static String build(Source source, String id, ItemLinkType type) {
        // Example: build(MESSAGE_NOTICE, "i1", PRODUCT) gives "MESSAGE_NOTICE:PRODUCT:i1".
        return source + ":" + type + ":" + id;
    }

    public static String build(String orderId, String itemId, int position, ItemLinkType type) {
        // Example: build("o9", "i1", 2, SHOP) gives "ORDER:SHOP:i1:o9:2".
        return build(Source.ORDER, itemId, type) + ":" + orderId + ":" + position;
    }
}
