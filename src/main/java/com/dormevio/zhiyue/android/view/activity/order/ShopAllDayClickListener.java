/*
 * Keeps the shop-hours fields in step with the all-day checkbox on the order-edit screen. When the
 * checkbox is checked, both hour views get the all-day begin and end strings and both hour rows
 * become unclickable. When it is unchecked, the default hours are restored and the rows become
 * clickable again.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShopAllDayClickListener implements View.OnClickListener {
    final OrderDetailEditActivity activity;
    ShopAllDayClickListener(OrderDetailEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The handler reads the checkbox state rather than the clicked view, so it works whichever
        // view this listener is attached to.
        if (activity.allDayCheckBox.isChecked()) {
            activity.hourBeginView.setText(activity.getString(R.string.shop_hours_all_day_begin));
            activity.hourEndView.setText(activity.getString(R.string.shop_hours_all_day_end));
            // Making both hour rows unclickable stops them from responding to taps while all-day
            // is on.
            activity.findViewById(R.id.lay_shop_hour_begin).setClickable(false);
            activity.findViewById(R.id.lay_shop_hour_end).setClickable(false);


        } else {
            // Unchecking resets the hours to the default strings, not to whatever hours were
            // showing before all-day was checked.
            activity.hourBeginView.setText(activity.getString(R.string.shop_hours_default_begin));
            activity.hourEndView.setText(activity.getString(R.string.shop_hours_default_end));
            activity.findViewById(R.id.lay_shop_hour_begin).setClickable(true);
            activity.findViewById(R.id.lay_shop_hour_end).setClickable(true);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
