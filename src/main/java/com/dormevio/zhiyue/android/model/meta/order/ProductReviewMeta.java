/*
 * Holds one product review with its ids, a score and the text; only content has a getter.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;

/** A customer's review of an ordered product. */
public class ProductReviewMeta implements Serializable {
    String reviewId;
    String orderId;
    String productId;
    String userId;
    /**
     * An int stored without a range check.
     */
    int score;
    String content;

    public String getContent() {
        return content;
    }
}
