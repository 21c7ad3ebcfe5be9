/*
 * Connects a ListItemAdapter to a LoadMoreListView and a loader callback. The constructors wire
 * everything through attach: a hidden footer, the adapter, a pull listener that asks the callback
 * to refresh, and a disarmed load-more. The caller arms paging with setHasMore(true). From then
 * on, reaching the last row marks the view as loading, shows the footer and passes the callback a
 * copy of the current items. When the page has been handled, the caller must call finishLoading to
 * clear the loading flag and hide the footer. It then calls setHasMore again with whether more
 * pages remain.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link ListItemAdapter} on a {@link LoadMoreListView}: a pull asks the callback to refresh,
 * reaching the end asks it for more while it has more, and the footer shows while more loads.
 */
public abstract class LoadMoreListAdapter<T> extends ListItemAdapter<T> {
    public interface LoadMoreCallback {
        /**
         * Always called with true from the pull listener in attach.
         */
        void onRefresh(boolean loading);

        /**
         * The list is a copy of the adapter's items when the request is made, so changes to it do
         * not reach the adapter.
         */
        void onLoadMore(List<Object> result);
    }

    /**
     * Owns the load-more state; the adapter only arms and disarms it.
     */
    final LoadMoreListView listView;
    /**
     * May be null; every use checks for it, and the list then loads more without a footer.
     */
    final View footerView;
    final LoadMoreCallback loadMoreCallback;

    public LoadMoreListAdapter(Activity context, int layoutId, LoadMoreListView listView, View footerView,
                               ListItemListener listener, LoadMoreCallback loadMoreCallback) {
        super(context, layoutId, listener);
        this.listView = listView;
        this.footerView = footerView;
        this.loadMoreCallback = loadMoreCallback;
        // Called last, so the fields it reads are already set.
        attach();
    }

    public LoadMoreListAdapter(Activity context, int layoutId, LoadMoreListView listView, View footerView,
                               ItemViewBinder<T> binder, LoadMoreCallback loadMoreCallback) {
        super(context, layoutId, binder);
        this.listView = listView;
        this.footerView = footerView;
        this.loadMoreCallback = loadMoreCallback;
        attach();
    }

    @Override
    public abstract ListItemAdapter.ListItemHolder createHolder(View convertView);

    void attach() {
        if (footerView != null) {
            // The footer goes in before setAdapter below, because older ListView versions accept
            // footers only before an adapter is set. The false flag makes the footer row
            // unselectable.
            listView.getRefreshableView().addFooterView(footerView, null, false);
            // Hidden until a load-more starts.
            footerView.setVisibility(View.GONE);
        }
        listView.setAdapter(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreCallback.onRefresh(true);
            }
        });
        // Starts disarmed, so reaching the end does nothing until the caller reports that more
        // pages exist.
        setHasMore(false);
    }

    /** While {@code hasMore}, reaching the list's end loads the next page. */
    public void setHasMore(boolean hasMore) {
        // Disarming also clears the loading flag through setNoMoreData.
        if (!hasMore) {
            listView.setNoMoreData();
            return;
        }
        // setMore replaces any earlier listener and clears the loading flag, so re-arming after a
        // page also ends that page's loading state.
        listView.setMore(new LoadMoreListView.LoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                // Returning false while a load is running keeps repeated last-row events from
                // starting duplicate requests.
                if (listView.isLoadingData()) {
                    return false;
                }
                // The flag is set before the callback, so a last-row event during the request is
                // refused.
                listView.setLoadingData();
                if (footerView != null) {
                    footerView.setVisibility(View.VISIBLE);
                }
                loadMoreCallback.onLoadMore(new ArrayList<Object>(getItems()));
                return true;
            }
        });
    }

    /** Ends a refresh or a load-more: the indicator and the footer go away. */
    public void finishLoading() {
        // Cleared first so the next last-row event can load again. A pull refresh never sets this
        // flag, so clearing it then does nothing.
        listView.setLoadingDone();
        if (listView.isRefreshing()) {
            // Only an active pull gets the completion call, so ending a load-more leaves the pull
            // header alone.
            listView.onRefreshComplete();
        }
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }
}
