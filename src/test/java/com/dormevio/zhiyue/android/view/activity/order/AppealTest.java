/*
 * Tests OrderCustomerAppealActivity through ShopTestBase: submit() opens it for an order with
 * payType 1, types a reason and taps submit, and each test checks the toast, the activity result
 * and the backend's orderAppeals array.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;

import org.junit.Test;

public class AppealTest extends ShopTestBase {
    OrderCustomerAppealActivity submit(String orderId, String reason) {
        OrderCustomerAppealActivity activity = open(OrderCustomerAppealActivity.class, "orderId", orderId, "payType", "1");
        ((EditText) activity.findViewById(R.id.edit_reason)).setText(reason);
        tap(R.id.button_submit);
        return activity;
    }

    @Test
    public void appealSent() {
        OrderCustomerAppealActivity activity = submit("o203", "花没有按时送到");
        assertEquals("订单号：o203", text(R.id.text_order));
        assertEquals("操作成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The stored appeal holds just the order id and the reason text.
        assertTrue(server.array("orderAppeals").toString().contains("{\"orderId\":\"o203\",\"reason\":\"花没有按时送到\"}"));
    }

    @Test
    public void blankOrRefusedAppealStays() {
        // A reason of spaces only is rejected with a toast and nothing is sent, so the array keeps
        // its single existing entry.
        assertFalse(submit("o203", "   ").isFinishing());
        assertEquals("请填写申诉理由", toast());
        assertEquals(1, server.array("orderAppeals").size());
        // o204 is refused by the backend, and its reason is appended to 操作失败.
        assertFalse(submit("o204", "再申诉一次").isFinishing());
        assertEquals("操作失败该订单已申诉，请等待处理", toast());
    }

    @Test
    public void loadFailure() {
        // For an unknown order the backend's error is shown and the appeal form stays hidden.
        open(OrderCustomerAppealActivity.class, "orderId", "o999");
        assertEquals("操作失败不存在: o999", toast());
        assertFalse(shown(screen, R.id.lay_appeal_form));
    }
}
