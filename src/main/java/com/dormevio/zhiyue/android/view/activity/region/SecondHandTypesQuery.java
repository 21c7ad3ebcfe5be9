/*
 * Runs in the background, asks the sort panel's manager for every second-hand type for the panel's
 * clip id, and stores the returned value as the task result, which SortListCallback reads.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

class SecondHandTypesQuery extends ApiTaskHelper<Boolean> {
    final SecondFilterView.SortPanel sortHolder;
    final SecondFilterView filterView;

    SecondHandTypesQuery(SecondFilterView.SortPanel sortHolder, SecondFilterView secondFilterView) {
        this.sortHolder = sortHolder;
        this.filterView = secondFilterView;
    }

    @Override
    protected void query(QueryResult task) throws Exception {
        task.result = this.sortHolder.sortManager.getAllSecondHandTypes(this.sortHolder.clipId);
    }
}
