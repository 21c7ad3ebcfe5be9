/*
 * Wraps the model's order, review, shop-product and comment-like calls. Each method starts its own
 * ApiTaskHelper.run request, and nothing is queued or kept between calls, so requests started
 * together may finish in any order. Most methods pass the caller's ApiCallback straight through,
 * so its result is whatever the model call returned. The order methods and loadReviews wrap their
 * callbacks instead. placedOrderResult casts the result to OrderOrderMeta, and loadReviews casts
 * it to ProductReviewMetas. Status changes all go through changePlacedOrder, which names the
 * change with a fixed action string.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMetas;

import java.util.Map;

/**
 * The order, product and comment-like requests: each method starts its own request through
 * {@link ApiTaskHelper} and reports to the given callback.
 */
public class OrderAppealTask {
    /** The result of a request for one order. */
    public interface AppealTaskCallback {
        /**
         * Called on the UI thread before the request starts.
         */
        void onBegin();

        /**
         * orderMeta is null when ex is set.
         */
        void onResult(Exception ex, OrderOrderMeta orderMeta);
    }

    /** The result of a request for an order's product reviews. */
    public interface AppealCallback {
        void onBegin();

        /**
         * requestCode is the task's count, which run always leaves at 0; appealing is returned
         * unchanged from the request.
         */
        void onReviewFetched(Exception e, ProductReviewMetas productReviewMetas, int requestCode, boolean appealing);
    }

    /**
     * The only state; every method reads it and nothing writes it after construction.
     */
    final ZhiyueModel model;

    public OrderAppealTask(ZhiyueModel model) {
        this.model = model;
    }

    // --- placed-order list ---

    /** Loads one placed order. */
    public void loadOrder(String orderId, AppealTaskCallback cb) {
        ApiTaskHelper.run(() -> model.getPlacedOrder(orderId), placedOrderResult(cb));
    }

    public void confirmOrder(String orderId, AppealTaskCallback cb) {
        // Reported through the same cast as loadOrder, so the model's confirmOrder must return the
        // order.
        ApiTaskHelper.run(() -> model.confirmOrder(orderId), placedOrderResult(cb));
    }

    public void cancelOrder(String orderId, String reason, String remark, ApiTaskHelper.ApiCallback cb) {
        // Reason and remark are sent only by the cancel and action changes; the others pass null.
        changePlacedOrder("cancel", orderId, reason, remark, cb);
    }

    public void submitOrderAction(String orderId, String reason, String remark, ApiTaskHelper.ApiCallback cb) {
        changePlacedOrder("action", orderId, reason, remark, cb);
    }

    public void closeOrder(String orderId, ApiTaskHelper.ApiCallback cb) {
        changePlacedOrder("close", orderId, null, null, cb);
    }

    public void refundOrder(String orderId, ApiTaskHelper.ApiCallback cb) {
        changePlacedOrder("refund", orderId, null, null, cb);
    }

    public void denyRefund(String orderId, ApiTaskHelper.ApiCallback cb) {
        // Example: this sends model.changeOrder("denyRefund", orderId, null, null).
        changePlacedOrder("denyRefund", orderId, null, null, cb);
    }

    public void paidToShop(String orderId, ApiTaskHelper.ApiCallback cb) {
        changePlacedOrder("paidToShop", orderId, null, null, cb);
    }

    /** Makes the order's customer a VIP of the shop. */
    public void setOrderVip(String orderId, ApiTaskHelper.ApiCallback cb) {
        changePlacedOrder("vip", orderId, null, null, cb);
    }

    /** Fetches the order's product reviews (only the user's own when mine; all products when productId is null). */
    public void loadReviews(String orderId, boolean mine, String productId, final boolean appealing,
                            final AppealCallback cb) {
        // Parameters that are not declared final can still be captured by the lambda, because none
        // of them is reassigned.
        ApiTaskHelper.run(() -> model.getOrderReviews(orderId, mine, productId), new ApiTaskHelper.ApiCallback() {
            @Override
            public void handle(Exception e, Object result, int count) {
                // The cast fails if getOrderReviews returns another type.
                cb.onReviewFetched(e, (ProductReviewMetas) result, count, appealing);
            }

            @Override
            public void onBegin() {
                cb.onBegin();
            }
        });
    }

    /**
     * The action string chooses the change on the model's side; this class adds no checks of its
     * own.
     */
    void changePlacedOrder(String action, String orderId, String reason, String remark, ApiTaskHelper.ApiCallback cb) {
        ApiTaskHelper.run(() -> model.changeOrder(action, orderId, reason, remark), cb);
    }

    /**
     * Static, because it needs only the callback it wraps.
     */
    static ApiTaskHelper.ApiCallback placedOrderResult(final AppealTaskCallback cb) {
        return new ApiTaskHelper.ApiCallback() {
            @Override
            public void handle(Exception e, Object result, int count) {
                // The count is dropped, since an order result has none.
                cb.onResult(e, (OrderOrderMeta) result);
            }

            @Override
            public void onBegin() {
                cb.onBegin();
            }
        };
    }

    // --- order screens and shop products ---

    /** Sends the customer's appeal of the order; the result is an ActionMessage. */
    public void submit(String orderId, String reason, ApiTaskHelper.ApiCallback cb) {
        // Results and errors go unchanged to cb; nothing is cast here.
        ApiTaskHelper.run(() -> model.submitOrderAppeal(orderId, reason), cb);
    }

    /** Loads the item's products (a List of OrderProductMeta), see ZhiyueModel.getShopProducts. */
    public void loadProducts(String itemId, boolean pinFirst, boolean online, boolean offline, String sortTab,
                             String sortOrder, String type, String groupStatus, ApiTaskHelper.ApiCallback cb) {
        // All eight filters are passed unchanged in the same order.
        ApiTaskHelper.run(() -> model.getShopProducts(itemId, pinFirst, online, offline, sortTab, sortOrder, type,
                groupStatus), cb);
    }

    /** products: product id to item id; true takes them offline, false puts them online. */
    public void updateProductsOffline(Map<String, String> products, boolean offline, ApiTaskHelper.ApiCallback cb) {
        ApiTaskHelper.run(() -> model.updateProductsOffline(products, offline), cb);
    }

    public void setProductTop(String itemId, String productId, boolean top, ApiTaskHelper.ApiCallback cb) {
        // Collections.singletonList makes a one-element list that cannot be changed, so the single
        // case uses the same request as a batch.
        setProductsTop(itemId, java.util.Collections.singletonList(productId), top, cb);
    }

    /** Pins (top true) or unpins (the batch untop) several products of the item in one request. */
    public void setProductsTop(String itemId, java.util.List<String> productIds, boolean top, ApiTaskHelper.ApiCallback cb) {
        // One request covers all ids, so a failure reports the whole batch with one exception.
        ApiTaskHelper.run(() -> model.setProductsTop(itemId, productIds, top), cb);
    }

    // --- article comments ---

    /** Likes (code 0) or takes back the like (code 1) of a comment; the result is the updated comment. */
    public void like(final String commentId, final int code, final String areaId, ApiTaskHelper.ApiCallback callback) {
        // The code is passed unchanged, so the model decides what any value other than 0 or 1
        // does.
        ApiTaskHelper.run(() -> model.likeComment(commentId, code, areaId), callback);
    }
}
