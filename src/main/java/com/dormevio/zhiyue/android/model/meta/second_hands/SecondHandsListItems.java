/*
 * Holds a page of second-hand goods as public fields without getters.
 */
package com.dormevio.zhiyue.android.model.meta.second_hands;

import java.util.List;

/** A page of second-hand goods; {@code next} is the offset of the next page, 0 when there is none. */
public class SecondHandsListItems {
    public int next;
    public List<Item> items;

    public static class Item {
        public String id;
        public String title;
        /**
         * price, tradeType and flag are plain ints with no range check.
         */
        public int price;
        public int tradeType;
        public String areaName;
        public String typeName;
        /**
         * isNew and image may be read directly; image may be null.
         */
        public boolean isNew;
        public int flag;
        public String image;
    }
}
