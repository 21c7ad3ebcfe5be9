/*
 * Runs in the background to load one page of the goods list. It reads the clip, type, area, trade
 * type, sort, isNew, price range, flag and page size straight from the activity and asks the
 * application model for second-hand items.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

class SecondHandsListQuery extends ApiTaskHelper<SecondHandsListItems> {
    final SecondGoodsListActivity activity;
    final boolean reset;

    SecondHandsListQuery(SecondGoodsListActivity secondGoodsListActivity, boolean reset) {
        this.activity = secondGoodsListActivity;
        this.reset = reset;
    }

    @Override
    protected void query(QueryResult task) throws Exception {
        // A reset request starts at offset 0; any other request uses the activity's current
        // offset.
        SecondHandsListItems secondHands = ZhiyueApplication.getInstance().getZhiyueModel()
                .getSecondHands(activity.clipId, activity.typeId, activity.areaId,
                        activity.tradeType, activity.sortType, activity.isNew,
                        activity.minPrice, activity.maxPrice, activity.filterFlag,
                        activity.size, reset ? 0 : activity.offset);
        // On null nothing is stored, so the task's result and count keep their prior values;
        // otherwise count takes the response's next value.
        if (secondHands != null) {
            task.result = secondHands;
            task.count = secondHands.next;
        }
    }
}
