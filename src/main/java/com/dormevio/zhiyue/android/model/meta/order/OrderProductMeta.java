/*
 * Describes one product of a shop item with its prices as strings, stock and sales counts, images
 * and three state flags. Type 2 products also use the group-buy fields: price, amount bounds,
 * limit, times, notice, delivery and status, all kept as unparsed strings. Only the pin and online
 * flags can change after creation.
 */
package com.dormevio.zhiyue.android.model.meta.order;

/** One product of a shop item, as the shop's product list shows it. */
public class OrderProductMeta {
    String id;
    String itemId;
    String name;
    String desc;
    /**
     * price and regularPrice are strings; compare or add them only after parsing.
     */
    String price;
    String regularPrice;
    int stock;
    int sell;
    /**
     * Stored as a long with no getter here.
     */
    long createTime;
    String[] images;
    boolean pin;
    boolean online;
    boolean editable;
    int type;
    /**
     * All group-buy values, amounts and times included, are strings as served, with no parsing or
     * range check here.
     */
    String groupPrice;
    String groupMinAmount;
    String groupMaxAmount;
    String groupLimit;
    String groupStartTime;
    String groupCloseTime;
    String groupNotice;
    String deliveryTime;
    String deliveryArea;
    String groupStatus;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getRegularPrice() {
        return regularPrice;
    }

    public int getStock() {
        return stock;
    }

    public int getSell() {
        return sell;
    }

    /**
     * Returns the held array, so writes to it change the product; it may be null.
     */
    public String[] getImages() {
        return images;
    }

    public boolean isProductPin() {
        return pin;
    }

    /**
     * pin and online are the only mutable state, and setting them changes this product object in
     * place.
     */
    public void setProductPin(boolean pin) {
        this.pin = pin;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * editable has a getter but no setter, unlike pin and online.
     */
    public boolean isProductEditable() {
        return editable;
    }

    /** 1 = a plain product, 2 = a group-buy product. */
    public int getType() {
        return type;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public String getGroupMinAmount() {
        return groupMinAmount;
    }

    public String getGroupMaxAmount() {
        return groupMaxAmount;
    }

    public String getGroupLimit() {
        return groupLimit;
    }

    public String getGroupStartTime() {
        return groupStartTime;
    }

    public String getGroupCloseTime() {
        return groupCloseTime;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryArea() {
        return deliveryArea;
    }

    public String getGroupStatus() {
        return groupStatus;
    }
}
