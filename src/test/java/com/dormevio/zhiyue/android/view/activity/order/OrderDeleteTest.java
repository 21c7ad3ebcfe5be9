/*
 * Tests OrderDeleteActivity for a shop item: tapOn() opens it with an itemId and taps one button,
 * and exists() looks for the quoted id in the backend's shopItems.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dormevio.zhiyue.android.R;

import org.junit.Test;

public class OrderDeleteTest extends ShopTestBase {
    boolean exists(String itemId) {
        return server.array("shopItems").toString().contains("\"" + itemId + "\"");
    }

    OrderDeleteActivity tapOn(String itemId, int button) {
        OrderDeleteActivity activity = open(OrderDeleteActivity.class, "itemId", itemId);
        tap(button);
        return activity;
    }

    @Test
    public void deleteRemoves() {
        OrderDeleteActivity activity = tapOn("i2", R.id.button_delete);
        assertEquals("操作成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Deleting i2 also removes product p5 from shopProducts.
        assertFalse(exists("i2") || server.array("shopProducts").toString().contains("p5"));
    }

    @Test
    public void refusedOrFailedRemovalStays() {
        // i3 still has two unfinished orders, so the backend refuses: a dialog explains why, the
        // item stays and the screen stays open.
        assertFalse(tapOn("i3", R.id.button_delete).isFinishing());
        assertEquals("该商品还有2个未完成的订单，不能删除", dialog());
        assertTrue(exists("i3"));
        // An unknown item id gives the backend's error as a toast.
        assertFalse(tapOn("i9", R.id.button_delete).isFinishing());
        assertEquals("操作失败不存在: i9", toast());
    }

    @Test
    public void cancelCloses() {
        // Cancel finishes with RESULT_CANCELED and leaves the item in place.
        OrderDeleteActivity activity = tapOn("i2", R.id.button_cancel);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(exists("i2"));
    }
}
