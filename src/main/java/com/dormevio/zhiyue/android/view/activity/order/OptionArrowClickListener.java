/*
 * Click handler on a product row's option arrow that starts one of two animations that the caller
 * supplies. Which one plays depends on whether this row's product is the current selection. The
 * handler does not change selectedProduct itself.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.view.animation.Animation;

import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OptionArrowClickListener implements View.OnClickListener {

    /**
     * The row holder gives access to the arrow view and to the owning activity's shared selection.
     */
    final ShopProductListActivity.ProductAdapter holder;
    final OrderProductMeta product;
    /**
     * Both animations are supplied by the caller; this class does not configure them.
     */
    final Animation showAnimation;
    final Animation hideAnimation;


    OptionArrowClickListener(ShopProductListActivity.ProductAdapter holder, OrderProductMeta product, Animation showAnimation, Animation hideAnimation) {
        this.holder = holder;
        this.product = product;
        this.showAnimation = showAnimation;
        this.hideAnimation = hideAnimation;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The check compares references. A selected row plays showAnimation, and every other row
        // plays hideAnimation.
        if (holder.activity.selectedProduct == product) {
            holder.optionArrow.startAnimation(showAnimation);
        } else {
            holder.optionArrow.startAnimation(hideAnimation);
        } 
        NBSEventTraceEngine.onClickEventExit();
    }
}
