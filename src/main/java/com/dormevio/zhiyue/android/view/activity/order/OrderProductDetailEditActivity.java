package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.LaunchArgsActivity;

/** The product editor (opened only; shows what it was opened with). */
public class OrderProductDetailEditActivity extends LaunchArgsActivity {
    /** A new product of the item (productId null), filled in from the given values. */
    public static void start(Activity activity, String productId, String itemId, String name, String desc,
                             String price, String[] pics, String stock, String info, boolean isNew, int requestCode) {
        Intent intent = new Intent(activity, OrderProductDetailEditActivity.class);
        intent.putExtra("productId", productId).putExtra("itemId", itemId).putExtra("name", name)
                .putExtra("desc", desc).putExtra("price", price).putExtra("images", pics).putExtra("stock", stock)
                .putExtra("info", info).putExtra("isNew", isNew);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, String productId, String itemId, String itemTitle, String itemDesc,
                             String itemImageId, String itemCreator, String shopId, String shopName, String[] images,
                             String name, String desc, String price, String regularPrice, String stock, boolean pin,
                             boolean isGroup, boolean isNormal, String groupPrice, String groupMinAmount,
                             String groupMaxAmount, String groupLimit, String groupStartTime, String groupCloseTime,
                             String groupNotice, String deliveryTime, String deliveryArea, String groupStatus,
                             boolean editable, boolean isNew, int requestCode) {
        Intent intent = new Intent(activity, OrderProductDetailEditActivity.class);
        intent.putExtra("productId", productId).putExtra("itemId", itemId).putExtra("itemTitle", itemTitle)
                .putExtra("itemDesc", itemDesc).putExtra("itemImageId", itemImageId)
                .putExtra("itemCreator", itemCreator).putExtra("shopId", shopId).putExtra("shopName", shopName)
                .putExtra("images", images).putExtra("name", name).putExtra("desc", desc).putExtra("price", price)
                .putExtra("regularPrice", regularPrice).putExtra("stock", stock).putExtra("pin", pin)
                .putExtra("isGroup", isGroup).putExtra("isNormal", isNormal).putExtra("groupPrice", groupPrice)
                .putExtra("groupMinAmount", groupMinAmount).putExtra("groupMaxAmount", groupMaxAmount)
                .putExtra("groupLimit", groupLimit).putExtra("groupStartTime", groupStartTime)
                .putExtra("groupCloseTime", groupCloseTime).putExtra("groupNotice", groupNotice)
                .putExtra("deliveryTime", deliveryTime).putExtra("deliveryArea", deliveryArea)
                .putExtra("groupStatus", groupStatus).putExtra("editable", editable).putExtra("isNew", isNew);
        activity.startActivityForResult(intent, requestCode);
    }
}
