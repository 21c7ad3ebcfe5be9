/*
 * Detects the soft keyboard showing or hiding on each global layout, by comparing the visible
 * window frame with the root view's height.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CommentInputPanel host;
    final View rootView;
    final CommentInputPanel.KeyboardListener listener;

    KeyboardVisibilityListener(CommentInputPanel host, View rootView, CommentInputPanel.KeyboardListener listener) {
        this.host = host;
        this.rootView = rootView;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // Height of the visible frame. Example: a root 2000 tall with a 1200 visible frame gives
        // ratio 0.6, below 0.8, so the keyboard counts as visible and heightDiff is 800.
        int screenHeight = r.bottom - r.top;

        int heightDiff = rootView.getHeight() - screenHeight;
        boolean isVisible = (double) screenHeight / rootView.getHeight() < 0.8;
        // The listener hears only changes, but the stored state is updated on every layout.
        if (isVisible != host.keyboardVisible) {
            listener.onKeyboardChanged(isVisible, heightDiff, screenHeight);
        }
        host.keyboardVisible = isVisible;
    }
}
