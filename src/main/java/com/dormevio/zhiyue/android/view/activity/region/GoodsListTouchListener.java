/*
 * Closes the activity's filter view on any touch of the view it is attached to, and returns true
 * so the touch event is consumed there.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.MotionEvent;
import android.view.View;

class GoodsListTouchListener implements View.OnTouchListener {
    final SecondGoodsListActivity activity;

    GoodsListTouchListener(SecondGoodsListActivity secondGoodsListActivity) {
        this.activity = secondGoodsListActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.filterView.hide();
        return true;
    }
}
