/*
 * Applies a trade type chosen in the filter view. It stores the id on the activity, selects the
 * tab view, reloads the list from the start, and shows the name on the trade-type label while
 * keeping the id as the label's tag.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;

class TradeTypeSwitcher extends ITABImp {
    final SecondGoodsListActivity activity;
    final View view;

    TradeTypeSwitcher(SecondGoodsListActivity secondGoodsListActivity, View view) {
        this.activity = secondGoodsListActivity;
        this.view = view;
    }

    @Override
    public void switchTradeType(int dataId, String name) {
        super.switchTradeType(dataId, name);
        // The id is stored before loadData so that the reload's query reads the new trade type.
        activity.tradeType = dataId;
        activity.selectTab(view);
        activity.loadData(true);
        activity.tradeTypeText.setTag(dataId);
        activity.tradeTypeText.setText(name);
    }
}
