/*
 * Handles a tap on the create sort tab. It highlights that tab's label and arrow and hides the
 * sell and stock arrows. It reloads the product list through OrderAppealTask with a sort direction
 * that flips on each tap, then records the tab and direction on the activity. The activity's
 * createSortToggle, sellSortToggle, stockSortToggle, sortTab and sortOrder fields are the state
 * shared with the other tabs. The sell and stock toggles are reset to false here.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TabClickListener implements View.OnClickListener {

    final ShopProductListActivity activity;
    final ImageView createArrow;
    final ImageView sellArrow;
    final ImageView stockArrow;

    TabClickListener(ShopProductListActivity productListActivity, ImageView createArrow, ImageView sellArrow, ImageView stockArrow) {
        this.activity = productListActivity;
        this.createArrow = createArrow;
        this.sellArrow = sellArrow;
        this.stockArrow = stockArrow;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ((TextView) activity.findViewById(R.id.text_tag_create)).setTextColor(activity.getActivity().getResources().getColor(R.color.iOS7_c0));
        ((TextView) activity.findViewById(R.id.text_tag_sell)).setTextColor(activity.getActivity().getResources().getColor(R.color.iOS7_a));
        ((TextView) activity.findViewById(R.id.text_tag_stock)).setTextColor(activity.getActivity().getResources().getColor(R.color.iOS7_a));
        createArrow.setVisibility(View.VISIBLE);
        sellArrow.setVisibility(View.GONE);
        stockArrow.setVisibility(View.GONE);
        // When the toggle is true, the list loads with "1" and the toggle is set false. When it is
        // false, the list loads with "0" and the toggle is set true. Starting from true,
        // successive taps load 1, 0, 1.
        if (activity.createSortToggle) {
            new OrderAppealTask(((ZhiyueApplication) activity.getApplication()).getModel()).loadProducts(activity.itemId, true, true, true, "1", "1", "-1", "-1", activity.new ProductListCallback());
            activity.sortOrder = "1";

            // sortTab still holds the previous tab here. The arrow follows the toggle only when
            // create was already active; coming from another tab, it shows the down icon instead.
            if (StringUtils.equals(activity.sortTab, "1")) {
                activity.updateSortArrow(createArrow, activity.createSortToggle);
            } else {
                createArrow.setImageResource(R.drawable.ico_down_product);
            }
            activity.createSortToggle = false;
        } else {
            new OrderAppealTask(((ZhiyueApplication) activity.getApplication()).getModel()).loadProducts(activity.itemId, true, true, true, "1", "0", "-1", "-1", activity.new ProductListCallback());
            activity.sortOrder = "0";

            if (StringUtils.equals(activity.sortTab, "1")) {
                activity.updateSortArrow(createArrow, activity.createSortToggle);
            } else {
                createArrow.setImageResource(R.drawable.ico_down_product);
            }
            activity.createSortToggle = true;
        }
        // Set after the checks above, so they see which tab was active before this tap.
        activity.sortTab = "1";
        activity.sellSortToggle = false;
        activity.stockSortToggle = false;
        NBSEventTraceEngine.onClickEventExit();
    }
}
