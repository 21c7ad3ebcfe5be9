package com.dormevio.zhiyue.android.model.meta.second_hands;

import com.dormevio.zhiyue.android.view.activity.region.FilterOption;

/** Listener of the goods filter panels: one method per panel's choice, each doing nothing here. */
public class ITABImp {
    /** A category (or its whole parent) was chosen. */
    public void switch2(String id, String name) {
    }

    /** An area was chosen. */
    public void switch3(String id, String name) {
    }

    /** A trade type was chosen. */
    public void switch4(int dataId, String name) {
    }

    /** Filter options were applied. */
    public void switch5(FilterOption fb) {
    }
}
