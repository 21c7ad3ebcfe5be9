/*
 * Runs in the background to load one page of keyword search results. It passes the activity's
 * keyword together with the same clip, type, area, trade type, sort, isNew, price, flag and size
 * fields that the plain list query uses.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

class SecondHandsSearchQuery extends ApiTaskHelper<SecondHandsListItems> {
    final SecondGoodsListActivity activity;
    final boolean reset;

    SecondHandsSearchQuery(SecondGoodsListActivity secondGoodsListActivity, boolean reset) {
        this.activity = secondGoodsListActivity;
        this.reset = reset;
    }

    @Override
    protected void query(QueryResult task) throws Exception {
        // A reset request starts at offset 0; any other request continues from the activity's
        // current offset.
        SecondHandsListItems searchSecondHands = ZhiyueApplication.getInstance().getZhiyueModel().searchSecondHands(activity.keyword, activity.clipId,
                activity.typeId, activity.areaId, activity.tradeType,
                activity.sortType, activity.isNew, activity.minPrice,
                activity.maxPrice, activity.filterFlag, activity.size,
                reset ? 0 : activity.offset);
        // On null nothing is stored, so the task's result and count stay as they were; otherwise
        // count takes the response's next value.
        if (searchSecondHands != null) {
            task.result = searchSecondHands;
            task.count = searchSecondHands.next;
        }
    }
}
