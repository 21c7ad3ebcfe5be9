/*
 * On any touch of the text input, marks the input active and makes the edit text enabled,
 * focusable and focused.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.view.helper.LoginChecker;

class InputTouchListener implements View.OnTouchListener {
    final CommentInputPanel host;

    InputTouchListener(CommentInputPanel host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        host.onInputActivated();
        // The edit text is enabled and made focusable before focus is requested, since a disabled
        // or unfocusable view cannot take focus.
        host.inputView.editText.setEnabled(true);
        host.inputView.editText.setFocusable(true);
        host.inputView.editText.setFocusableInTouchMode(true);
        host.inputView.editText.findFocus();
        host.inputView.editText.requestFocus();

        // evaluated only for the side effects of the checks
        if (!host.touchLocked && host.canComment() && !LoginChecker.requireLogin(host.zhiyueModel.getUser(), host.activity)) {
        }
        // Returning false leaves the touch unconsumed, so the edit text still handles it itself.
        return false;
    }
}
