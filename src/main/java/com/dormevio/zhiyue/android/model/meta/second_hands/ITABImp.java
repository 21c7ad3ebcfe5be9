package com.dormevio.zhiyue.android.model.meta.second_hands;

import com.dormevio.zhiyue.android.view.activity.region.FilterOption;

/** Listener of the goods filter panels: one method per panel's choice, each doing nothing here. */
public class ITABImp {
    /** A category (or its whole parent) was chosen. */
    public void switchSort(String id, String name) {
    }

    /** An area was chosen. */
    public void switchRegion(String id, String name) {
    }

    /** A trade type was chosen. */
    public void switchTradeType(int dataId, String name) {
    }

    /** Filter options were applied. */
    public void switchFilter(FilterOption fb) {
    }
}
