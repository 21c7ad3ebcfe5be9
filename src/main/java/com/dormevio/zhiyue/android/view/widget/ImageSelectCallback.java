/*
 * Reacts after the image picker menu is used: it marks the pick button, hides the keyboard and
 * opens the panel's image area when images are already chosen.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.utils.KeyboardUtils;
import com.dormevio.zhiyue.android.view.activity.ImagePickerMenu;

class ImageSelectCallback implements ImagePickerMenu.OnPickListener {
    final CommentInputPanel host;
    final CuttInputView inputView;
    final Activity activity;

    ImageSelectCallback(CommentInputPanel host, CuttInputView inputView, Activity activity) {
        this.host = host;
        this.inputView = inputView;
        this.activity = activity;
    }

    @Override
    public void onPick(View v) {
        // Only a pick through pickImageView selects pickImageButton.
        if (v == inputView.pickImageView) {
            inputView.pickImageButton.setSelected(true);
        }

        // The keyboard is hidden on every pick, even when no image panel opens.
        KeyboardUtils.hideKeyboard(inputView.editText, activity, true);
        // The panel opens only when the selector already holds at least one image.
        if (host.imageSelector.getImageInfos().size() > 0) {
            host.showImagePanel();
        }
    }

}
