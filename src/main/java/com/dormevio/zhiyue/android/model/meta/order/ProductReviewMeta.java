package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;

/** A customer's review of an ordered product. */
public class ProductReviewMeta implements Serializable {
    String reviewId;
    String orderId;
    String productId;
    String userId;
    int score;
    String content;

    public String getReviewId() {
        return reviewId;
    }

    public String getProductId() {
        return productId;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }
}
