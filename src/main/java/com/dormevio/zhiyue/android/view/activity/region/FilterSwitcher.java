/*
 * Applies a filter choice to the goods list activity. It copies the isNew, price range and flag
 * values into the activity's fields, then shows the filter tab as unselected in one colour for the
 * default choice and as selected in another for any other choice, and finally reloads the list
 * from the start.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;

class FilterSwitcher extends ITABImp {
    final SecondGoodsListActivity activity;
    final View view;

    FilterSwitcher(SecondGoodsListActivity secondGoodsListActivity, View view) {
        this.activity = secondGoodsListActivity;
        this.view = view;
    }

    @Override
    public void switchFilter(FilterOption fb) {
        super.switchFilter(fb);
        // The query classes read these activity fields, so they must be set before the reload
        // below.
        activity.isNew = fb.isNew;
        activity.minPrice = fb.minPrice;
        activity.maxPrice = fb.maxPrice;
        activity.filterFlag = fb.filterFlag;
        if (fb.isDefault()) {
            view.setSelected(false);
            ((TextView) view).setTextColor(activity.getResources().getColor(R.color.iOS7_i__district));
        } else {
            view.setSelected(true);
            ((TextView) view).setTextColor(activity.getResources().getColor(R.color.iOS7_d__district));
        }
        activity.loadData(true);
    }
}
