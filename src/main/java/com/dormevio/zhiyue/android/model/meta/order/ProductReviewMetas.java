/*
 * Wraps the review list; getItems returns it as held, possibly null.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.util.List;

/** The reviews of an order's products. */
public class ProductReviewMetas {
    List<ProductReviewMeta> items;

    public List<ProductReviewMeta> getItems() {
        return items;
    }
}
