/*
 * Pauses Glide image requests for the goods list activity while the list is dragged or flung, and
 * resumes them when scrolling stops, so images load only while the list is at rest.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class GoodsListScrollListener implements LoadMoreListView.ScrollListener {
    final SecondGoodsListActivity activity;

    GoodsListScrollListener (SecondGoodsListActivity secondGoodsListActivity) {
        this.activity = secondGoodsListActivity;
    }
    /**
     * Scroll positions are not used; only state changes matter here.
     */
    @Override
    public void onScroll(AbsListView view, int first, int counts, int total) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Pause image loading while the list is moving
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                Glide.with(this.activity).resumeRequests();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                Glide.with(this.activity).pauseRequests();
                break;
            // A fling is treated like a drag, so requests stay paused until the idle state
            // arrives.
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                Glide.with(this.activity).pauseRequests();
                break;
        }
    }
}
