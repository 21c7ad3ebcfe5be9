/*
 * Answers a pull-to-refresh on the goods list by reloading from the first page, unless the list is
 * already loading data; in that case it only ends the refresh.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GoodsListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final SecondGoodsListActivity activity;

    GoodsListRefreshListener(SecondGoodsListActivity secondGoodsListActivity) {
        this.activity = secondGoodsListActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!this.activity.listView.isLoadingData())
            this.activity.loadData(true);
        else
            this.activity.finishRefresh();
    }
}
