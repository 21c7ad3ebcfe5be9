/*
 * Describes a placed order: id, status code, buyer name, payment, the shop item, products with
 * counts, group-buy rows and the money amounts as strings. Because it extends ActionMessage, the
 * same object can carry an action's outcome alongside the order data. No field has a setter, so an
 * order changes only by receiving a new instance.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

import java.util.List;
import java.util.Map;

/**
 * A placed order as the backend serves it; as the result of an order action it also carries the
 * action's code and message.
 */
public class OrderOrderMeta extends ActionMessage {
    /** Pay type of an order paid at the shop. */
    public static final int PAY_AT_SHOP = 2;

    String orderId;
    int status;
    String userName;
    Pay pay;
    Item item;
    /**
     * A loose key-to-value map; values come as plain Objects and need casting before use.
     */
    Map<String, Object> data;
    List<OrderProductCountMeta> products;
    List<GroupStatus> groups;
    /**
     * isGroupStatus, isAction and isShareDiscount are ints, not booleans, and are returned as
     * numbers.
     */
    int isGroupStatus;
    int isAction;
    /**
     * amount, turnover and discount stay strings, so any arithmetic on them needs parsing first.
     */
    String amount;
    String turnover;
    String discount;
    int isShareDiscount;
    String payInfo;
    boolean vip;
    boolean reviewed;

    public String getOrderId() {
        return orderId;
    }

    /** 0 to pay, 1 to confirm, 2 to ship, 3 shipped, 4 done, 5 refund asked, 6 refunded, 7 cancelled. */
    public int getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }



    /**
     * May be null; an order paid at the shop has a pay type equal to PAY_AT_SHOP.
     */
    public Pay getPay() {
        return pay;
    }

    public Item getItem() {
        return item;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Returns the held list itself, which may be null; each entry pairs a product with the count
     * bought.
     */
    public List<OrderProductCountMeta> getProducts() {
        return products;
    }

    public List<GroupStatus> getGroups() {
        return groups;
    }

    public int getIsGroupStatus() {
        return isGroupStatus;
    }

    public int getIsAction() {
        return isAction;
    }

    public String getAmount() {
        return amount;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getDiscount() {
        return discount;
    }

    public int getIsShareDiscount() {
        return isShareDiscount;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isReviewed() {
        return reviewed;
    }

    /**
     * Holds only the pay type number.
     */
    public static class Pay {
        int type;

        public int getType() {
            return type;
        }
    }

    /** The shop item the order belongs to. */
    public static class Item {
        String itemId;
        String title;

        public String getItemId() {
            return itemId;
        }

        public String getTitle() {
            return title;
        }
    }

    /** One group-buy status of the order, shown as its own row. */
    public static class GroupStatus {
        /**
         * Each row carries its own status number, a tag label and an image.
         */
        int status;
        String tagName;
        String image;

        public int getStatus() {
            return status;
        }

        public String getTagName() {
            return tagName;
        }

        public String getImage() {
            return image;
        }
    }
}
