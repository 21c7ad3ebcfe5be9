package com.dormevio.zhiyue.android.view.activity.region;

import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

/**
 * Pauses and resumes Glide image requests as the goods list scrolls.
 */
class GoodsListScrollListener implements LoadMoreListView.ScrollListener {
    final SecondGoodsListActivity activity;

    GoodsListScrollListener (SecondGoodsListActivity secondGoodsListActivity) {
        this.activity = secondGoodsListActivity;
    }
    @Override
    public void onScroll(AbsListView view, int first, int counts, int total) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollstate) {
        // Pause image loading while the list is moving
        switch (scrollstate) {
            // The values follow AbsListView: 0 is idle, 1 is touch scroll and 2 is fling.
            case 0:
                Glide.with(this.activity).resumeRequests();
                break;
            case 1:
                Glide.with(this.activity).pauseRequests();
                break;
            case 2:
                Glide.with(this.activity).pauseRequests();
                break;
        }
    }
}
