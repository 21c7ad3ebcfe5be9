/*
 * Runs when a product row's option-arrow animation ends and toggles the list's single selection.
 * If this row's product is already selected, the selection is cleared and the arrow points down.
 * Otherwise this product becomes selected and the arrow points up. The selection lives in the
 * activity's selectedProduct field, which all rows share.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.animation.Animation;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;

class OptionAnimationListener implements Animation.AnimationListener {

    final OrderProductMeta product;
    final ShopProductListActivity.ProductAdapter holder;

    OptionAnimationListener(ShopProductListActivity.ProductAdapter holder, OrderProductMeta product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // The check compares references, so an equal but distinct product object counts as not
        // selected.
        if (holder.activity.selectedProduct == product) {
            holder.activity.selectedProduct = null;
            holder.optionArrow.setImageResource(R.drawable.product_item_option_down);
        } else {
            // This replaces any earlier selection, so at most one product is selected at a time.
            holder.activity.selectedProduct = product;
            holder.optionArrow.setImageResource(R.drawable.product_item_option_up);
        }
        // The whole list is refreshed because selecting this row also deselects whichever row was
        // selected before.
        holder.activity.productAdapter.notifyDataSetChanged();
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

}
