/*
 * Adds paging to a pull-to-refresh ListView that only pulls from the top. Reaching the last row
 * calls loadMore. That call does something only while a LoadMoreListener is armed through setMore,
 * and setNoMoreData disarms it. The loadingData flag belongs to whoever arms the listener. The
 * view only stores it, and setMore and setNoMoreData clear it.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A pull-to-refresh list that also loads more: when its last row shows and a load-more listener
 * is armed, the listener is asked for the next page.
 */
public class LoadMoreListView extends PullToRefreshListView {
    /**
     * Adds nothing to AbsListView.OnScrollListener.
     */
    public interface ScrollListener extends AbsListView.OnScrollListener {
    }

    public interface LoadMoreListener {
        /** false when the load is refused (one is already running). */
        boolean onLoadMore();
    }

    /**
     * Null means no more pages, and hasMore reports exactly that.
     */
    LoadMoreListener loadMoreListener;
    /**
     * Set and cleared by the listener's owner; this view never sets it to true itself.
     */
    boolean loadingData;

    public LoadMoreListView(Context context) {
        super(context);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        // Only pulling from the top refreshes; the bottom end is left to the last-row listener
        // below.
        setMode(Mode.PULL_FROM_START);
        setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Fires whenever the last row becomes visible, and is ignored while no listener is
                // armed.
                loadMore();
            }
        });
    }

    /** Asks the armed listener for the next page; false when none is armed or it refused. */
    public boolean loadMore() {
        return loadMoreListener != null && loadMoreListener.onLoadMore();
    }

    public void setMore(LoadMoreListener listener) {
        loadMoreListener = listener;
        loadingData = false;
    }

    public void setNoMoreData() {
        loadMoreListener = null;
        loadingData = false;
    }

    public boolean hasMore() {
        return loadMoreListener != null;
    }

    public void setLoadingData() {
        loadingData = true;
    }

    public void setLoadingDone() {
        loadingData = false;
    }

    public boolean isLoadingData() {
        return loadingData;
    }
}
