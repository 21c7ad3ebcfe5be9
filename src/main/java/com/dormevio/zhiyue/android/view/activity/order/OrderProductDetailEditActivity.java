/*
 * Launches the product editor with every value it should show, in a short form and a long form.
 * Both build the intent with args and start it for result themselves instead of going through
 * open.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;


/** The product editor (opened only; shows what it was opened with). */
public class OrderProductDetailEditActivity extends LaunchArgsActivity {
    /** A new product of the item (productId null), filled in from the given values. */
    public static void start(Activity activity, String productId, String itemId, String name, String desc,
                             String price, String[] pics, String stock, String info, boolean isNew, int requestCode) {
        // The picture array goes under "images", the same key the long form uses, so the editor
        // finds pictures the same way from either starter.
        activity.startActivityForResult(args(activity, OrderProductDetailEditActivity.class, "productId", productId,
                "itemId", itemId, "name", name, "desc", desc, "price", price, "images", pics, "stock", stock,
                "info", info, "isNew", isNew), requestCode);
    }

    /**
     * The long form also carries the item, the shop and the group-buy fields, all as given;
     * editable and isNew pass through unchanged.
     */
    public static void start(Activity activity, String productId, String itemId, String itemTitle, String itemDesc,
                             String itemImageId, String itemCreator, String shopId, String shopName, String[] images,
                             String name, String desc, String price, String regularPrice, String stock, boolean pin,
                             boolean isGroup, boolean isNormal, String groupPrice, String groupMinAmount,
                             String groupMaxAmount, String groupLimit, String groupStartTime, String groupCloseTime,
                             String groupNotice, String deliveryTime, String deliveryArea, String groupStatus,
                             boolean editable, boolean isNew, int requestCode) {
        // Every key here equals its parameter name, so a new field needs both a parameter and a
        // matching key.
        activity.startActivityForResult(args(activity, OrderProductDetailEditActivity.class, "productId", productId,
                "itemId", itemId, "itemTitle", itemTitle, "itemDesc", itemDesc, "itemImageId", itemImageId,
                "itemCreator", itemCreator, "shopId", shopId, "shopName", shopName, "images", images, "name", name,
                "desc", desc, "price", price, "regularPrice", regularPrice, "stock", stock, "pin", pin,
                "isGroup", isGroup, "isNormal", isNormal, "groupPrice", groupPrice, "groupMinAmount", groupMinAmount,
                "groupMaxAmount", groupMaxAmount, "groupLimit", groupLimit, "groupStartTime", groupStartTime,
                "groupCloseTime", groupCloseTime, "groupNotice", groupNotice, "deliveryTime", deliveryTime,
                "deliveryArea", deliveryArea, "groupStatus", groupStatus, "editable", editable, "isNew", isNew),
                requestCode);
    }
}
