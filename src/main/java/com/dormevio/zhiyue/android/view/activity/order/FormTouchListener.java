/*
 * Touch handler for the order-edit form that hides the soft keyboard as soon as a finger goes
 * down.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.utils.KeyboardUtils;

class FormTouchListener implements View.OnTouchListener {
    final OrderDetailEditActivity activity;
    FormTouchListener(OrderDetailEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN counts, so the move and up events of the same gesture do not hide the
        // keyboard again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(v, activity.getApplicationContext(), true);
        }
        // Returning false leaves the event unconsumed, so the touched view still scrolls or clicks
        // as usual.
        return false;
    }
}
