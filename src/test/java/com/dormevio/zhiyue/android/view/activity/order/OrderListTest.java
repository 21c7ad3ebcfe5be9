/*
 * Robolectric tests for OrderPlacedListActivity, opened in shop or customer mode, where each test
 * presses something in one order's row and checks what follows. A row is found by the end of its
 * order-number text. An action is then checked three ways: the toast, the order's record in the
 * test server's "placedOrders" collection, and the status text the row now shows. The helpers
 * build on one another: view finds a widget in a row, status and tap use view, confirm presses OK
 * on the latest dialog, and assertDone and started group the checks that follow an action. The
 * activity field is set only by open, so every test calls open first.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductCountMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMeta;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * ListView creates child views only for rows that fit on screen, and view searches only those
 * children, so this tall screen qualifier decides which orders a test can reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class OrderListTest extends AppTestBase {
    /**
     * Null until open runs, so any helper used before open throws a NullPointerException.
     */
    OrderPlacedListActivity activity;

    /**
     * Puts the list type in the "type" extra and waits until the list has at least one child row;
     * if waitFor gives up, the assertion fails here rather than letting later lookups return null.
     */
    void open(int type) {
        activity = Robolectric.buildActivity(OrderPlacedListActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), OrderPlacedListActivity.class).putExtra("type", type)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_orders);
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        settle();
    }

    /** The view with this id in the row of the order. */
    View view(String orderId, int id) {
        // Scans only the rows laid out as children and returns the first whose order number ends
        // with orderId; endsWith lets the shown number carry text before the id. Rows without
        // text_order_number are skipped, and null means no row matched, so tap then fails with a
        // NullPointerException.
        ListView list = (ListView) activity.findViewById(R.id.list_orders);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView number = (TextView) row.findViewById(R.id.text_order_number);
            if (number != null && number.getText().toString().endsWith(orderId)) {
                return row.findViewById(id);
            }
        }
        return null;
    }

    String status(String orderId) {
        View status = view(orderId, R.id.text_order_status);
        // Returning null for a missing row lets waitFor keep polling instead of throwing.
        return status == null ? null : ((TextView) status).getText().toString();
    }

    void tap(String orderId, int id) {
        View button = view(orderId, id);
        // Checks that the button is visible and that its tag is the OrderOrderMeta of the same
        // order, so the click handler, which can read the order from the tag, acts on the intended
        // row; performClick returns true only when a click listener is attached.
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(orderId, ((OrderOrderMeta) button.getTag()).getOrderId());
        assertTrue(button.performClick());
        settle();
    }

    void confirm(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is checked before OK is pressed, so the test fails if a different dialog is on
        // top.
        assertEquals(title, ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        settle();
    }

    JsonObject stored(String orderId) throws Exception {
        // The returned record is what refusedRefundShowsTheServerMessage writes to in order to
        // change an order's state before acting.
        return server.find("placedOrders", "orderId", orderId);
    }

    int storedStatus(String orderId) throws Exception {
        return stored(orderId).get("status").getAsInt();
    }

    void assertDone(String toast, String orderId, int status, String shown) throws Exception {
        // Polls until the row shows the new status, so the toast, the stored code and changedCount
        // are read only after the row has refreshed; changedCount must be exactly 1, so an action
        // reported twice fails.
        assertTrue(waitFor(() -> shown.equals(status(orderId))));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(status, storedStatus(orderId));
        assertEquals(shown, status(orderId));
        assertEquals(1, activity.changedCount);
    }

    ShadowActivity.IntentForResult started(Class<?> screen, int requestCode) {
        // peek is used while waiting so the queued intent is left for the getNext call below to
        // consume; comparing class name and request code pins both the target screen and the code
        // that comes back in onActivityResult.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next;
    }

    @Test
    public void confirmMovesTheOrderOn() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        // The order starts in the state whose buttons include confirm.
        assertEquals("待确认", status("o102"));
        tap("o102", R.id.btn_confirm);
        assertDone("订单已确认", "o102", 2, "待发货");
        // After the move to stored code 2, the row offers btn_action as its next step.
        assertEquals(View.VISIBLE, view("o102", R.id.btn_action).getVisibility());
    }

    @Test
    public void cancelAsksFirstAndCancelledDialogSendsNothing() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        tap("o102", R.id.btn_cancel);
        // Dismissing with dialog_cancel must leave the stored code at 1; only the second tap,
        // confirmed through OK, reaches code 7.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        settle();
        assertEquals(1, storedStatus("o102"));
        tap("o102", R.id.btn_cancel);
        confirm("确定取消该订单吗？");
        assertDone("订单已取消", "o102", 7, "已取消");
    }

    @Test
    public void closeAfterTheCustomerConfirms() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        tap("o104", R.id.btn_close);
        confirm("确认顾客已收货并完成交易？");
        assertDone("交易已完成", "o104", 4, "已完成");
    }

    @Test
    public void refund() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        tap("o106", R.id.btn_refund);
        confirm("确定退款给顾客吗？");
        assertDone("已退款给顾客", "o106", 6, "已退款");
    }

    @Test
    public void denyRefund() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        tap("o106", R.id.btn_deny_refund);
        confirm("确定拒绝顾客的退款申请吗？");
        assertDone("已拒绝退款", "o106", 2, "待发货");
    }

    @Test
    public void refusedRefundShowsTheServerMessage() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        // Sets the stored code to 6, the same code a successful refund produces, so the server
        // refuses the refund; the toast carries the server's message, the code stays 6, and
        // changedCount stays 0.
        stored("o106").addProperty("status", 6);
        tap("o106", R.id.btn_refund);
        confirm("确定退款给顾客吗？");
        // Waits for any toast at all, since the refusal arrives after the click returns.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("操作失败订单状态不允许此操作", ShadowToast.getTextOfLatestToast());
        assertEquals(6, storedStatus("o106"));
        assertEquals(0, activity.changedCount);
    }

    @Test
    public void paidToShop() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        tap("o101", R.id.btn_paid_to_shop);
        confirm("确认顾客已到店付款？");
        assertDone("已确认到店付款", "o101", 1, "待确认");
        // Besides the status moving to code 1, the stored pay object is marked paid.
        assertTrue(stored("o101").getAsJsonObject("pay").get("paid").getAsBoolean());
    }

    @Test
    public void genericActionShipsTheOrder() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        // For o103 the generic button's label is read from the row; no toast is checked, only the
        // shown status, stored code 3 and one change.
        assertEquals("发货", ((TextView) view("o103", R.id.btn_action)).getText().toString());
        tap("o103", R.id.btn_action);
        assertTrue(waitFor(() -> "已发货".equals(status("o103"))));
        assertEquals(3, storedStatus("o103"));
        assertEquals(1, activity.changedCount);
    }

    @Test
    public void vipDialogMakesTheCustomerVip() throws Exception {
        open(OrderPlacedListActivity.TYPE_SHOP);
        tap("o105", R.id.btn_vip);
        // The confirm message names the order's customer.
        assertEquals("将顾客 王小明 设为本店会员？", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_message)).getText().toString());
        confirm("设为会员");
        // Success hides the vip button with GONE instead of changing the row's status; the stored
        // record gains vip set to true.
        assertTrue(waitFor(() -> view("o105", R.id.btn_vip).getVisibility() == View.GONE));
        assertEquals("已设为会员", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("o105").get("vip").getAsBoolean());
        assertEquals(1, activity.changedCount);
    }

    @Test
    public void shopComment() {
        open(OrderPlacedListActivity.TYPE_SHOP);
        tap("o105", R.id.btn_shop_comment);
        // Request code 6, with the order id and a products list of one entry for o105.
        Intent intent = started(ProductCommentShopActivity.class, 6).intent;
        assertEquals("o105", intent.getStringExtra("orderId"));
        assertEquals(1, ((List<?>) intent.getSerializableExtra("products")).size());
    }

    @Test
    public void callAsksThenDials() {
        open(OrderPlacedListActivity.TYPE_SHOP);
        tap("o102", R.id.btn_call);
        assertEquals("确定拨打 13800000001 吗？", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_message)).getText().toString());
        // OK in the call dialog starts a plain ACTION_DIAL intent with a tel: URI, not an activity
        // for result.
        confirm("拨打电话");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void groupStatusRowOpensTheGroupList() {
        open(OrderPlacedListActivity.TYPE_SHOP);
        ListView list = (ListView) activity.findViewById(R.id.list_orders);
        View row = null;
        // Keeps the last row whose group tag matches; if none matches, row stays null and
        // performClick throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tag = (TextView) list.getChildAt(i).findViewById(R.id.text_group_tag);
            if (tag != null && tag.getText().toString().equals("已成团 3/3")) {
                row = list.getChildAt(i);
            }
        }
        assertTrue(row.performClick());
        // The whole row is clicked, not a button; request code 7 carries the status as the string
        // "2" and isGroupStatus as the int 1.
        Intent intent = started(OrderGroupProductOrderListActivity.class, 7).intent;
        assertEquals("o103", intent.getStringExtra("orderId"));
        assertEquals("2", intent.getStringExtra("status"));
        assertEquals("已成团 3/3", intent.getStringExtra("tagName"));
        assertEquals(1, intent.getIntExtra("isGroupStatus", 0));
    }

    @Test
    public void appealOpensTheAppealScreen() {
        open(OrderPlacedListActivity.TYPE_CUSTOMER);
        tap("o202", R.id.btn_appeal);
        // Only checks that the order id appears somewhere in the extras, since the key is not
        // pinned here.
        assertTrue(started(OrderCustomerAppealActivity.class, 2).intent.getExtras().toString().contains("o202"));
    }

    @Test
    public void payOpensThePayScreenWithTheProductIds() {
        open(OrderPlacedListActivity.TYPE_CUSTOMER);
        tap("o201", R.id.btn_pay);
        Intent intent = started(OrderPayActivity.class, 1).intent;
        // Each product id is prefixed with ";", so p1 and p2 give ";p1;p2".
        assertEquals(";p1;p2", intent.getStringExtra("productIds"));
        // Starts the pay screen from the same intent and checks that it echoes both extras in
        // text_target_extras.
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        String shown = ((TextView) pay.findViewById(R.id.text_target_extras)).getText().toString();
        assertTrue(shown, shown.contains("orderId: o201") && shown.contains("productIds: ;p1;p2"));
    }

    @Test
    public void reviewOfOneProductFetchesTheExistingReview() {
        open(OrderPlacedListActivity.TYPE_CUSTOMER);
        tap("o203", R.id.btn_review_again);
        // For o203's single product, request code 5 carries both the existing review and that
        // product.
        Intent intent = started(ProductCommentCustomerActivity.class, 5).intent;
        assertEquals("蛋糕很新鲜", ((ProductReviewMeta) intent.getSerializableExtra("review")).getContent());
        assertEquals("p1", ((OrderProductCountMeta) intent.getSerializableExtra("product")).getId());
    }

    @Test
    public void reviewOfSeveralProductsOpensTheProductList() {
        open(OrderPlacedListActivity.TYPE_CUSTOMER);
        tap("o204", R.id.btn_review);
        // For o204's two products, request code 4 opens the list screen with both of them.
        Intent intent = started(OrderProductCommentListActivity.class, 4).intent;
        assertEquals(2, ((List<?>) intent.getSerializableExtra("products")).size());
    }

    @Test
    public void detailOpensTheOrderWithTheListType() {
        open(OrderPlacedListActivity.TYPE_CUSTOMER);
        assertTrue(view("o201", R.id.layout_order_info).performClick());
        // Request code 0, and the list's own type is passed on in the "type" extra.
        Intent intent = started(OrderPlacedDetailActivity.class, 0).intent;
        assertEquals("o201", intent.getStringExtra("orderId"));
        assertEquals(OrderPlacedListActivity.TYPE_CUSTOMER, intent.getIntExtra("type", -1));
    }

    @Test
    public void itemOpensTheItemPage() {
        open(OrderPlacedListActivity.TYPE_CUSTOMER);
        assertTrue(view("o202", R.id.text_order_item).performClick());
        // The item page is started with plain startActivity, so getNextStartedActivity finds it;
        // its extras contain the item id i2.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderProductDetailInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getExtras().toString().contains("i2"));
    }

    @Test
    public void shareShowsTheOrdersShareTextsWithTheProductImage() {
        open(OrderPlacedListActivity.TYPE_CUSTOMER);
        tap("o202", R.id.btn_share);
        // The share dialog appears only after a wait, as its content arrives after the tap.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("分享团购", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        String text = ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
        assertTrue(text, text.contains("一起拼团买蛋糕") && text.contains("http://example.com/g/G2024"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.share_image).getVisibility());
    }
}
