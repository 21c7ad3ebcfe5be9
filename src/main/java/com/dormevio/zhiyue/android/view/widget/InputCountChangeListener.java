/*
 * Keeps the image count badge in step with the number of selected images. When the count drops to
 * zero, it also closes the image panel.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.ImageSelectController.ImageCountCallback;

class InputCountChangeListener implements ImageCountCallback {
    final CommentInputPanel host;
    final CuttInputView inputView;

    InputCountChangeListener(CommentInputPanel host, CuttInputView inputView) {
        this.host = host;
        this.inputView = inputView;
    }

    @Override
    public void onCountChanged(int total, int count) {
        // The total argument is not used here. A count of 3 shows the text "3".
        if (count > 0) {
            inputView.imageCountText.setText("" + count);
            inputView.imageCountText.setVisibility(View.VISIBLE);
        } else {
            // A count of zero or less hides the badge and the panel and deselects the image
            // button.
            inputView.imageCountText.setVisibility(View.GONE);
            inputView.imagePanel.setVisibility(View.GONE);
            inputView.imageButton.setSelected(false);
        }
    }
}
