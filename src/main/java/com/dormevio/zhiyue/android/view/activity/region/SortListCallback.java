/*
 * Receives the result of the second-hand type query and, on success, fills the sort panel's
 * category adapter with the sort manager's list.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

class SortListCallback implements ApiTaskHelper.ApiCallback {
    final SecondFilterView.SortPanel sortHolder;
    final SecondFilterView filterView;

    SortListCallback(SecondFilterView.SortPanel sortHolder, SecondFilterView secondFilterView) {
        this.sortHolder = sortHolder;
        this.filterView = secondFilterView;
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void handle(Exception error, Object result, int count) {
        onSortLoaded(error, (Boolean) result, count);
    }

    public void onSortLoaded(Exception error, Boolean result, int count) {
        // Returns on any error or on a null result, since instanceof is false for null; a false
        // value still fills the list.
        if (!(result instanceof Boolean) || error != null)
            return;
        this.sortHolder.categoryAdapter.setData(this.sortHolder.sortManager.getSortList());
    }
}
