/*
 * Notifies the panel that its input was activated on any focus change.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

class InputFocusChangeListener implements View.OnFocusChangeListener {
    final CommentInputPanel host;

    InputFocusChangeListener(CommentInputPanel host) {
        this.host = host;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This runs both when focus is gained and when it is lost.
        host.onInputActivated();
    }
}
