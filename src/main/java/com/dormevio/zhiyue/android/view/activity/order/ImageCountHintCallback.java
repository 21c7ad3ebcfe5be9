/*
 * Keeps the image-count hint on the order-edit screen in step with the image grid by rewriting the
 * hint text on every count change.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.ImageGridController;

/**
 * The hint view is looked up on every call, and the format string gets current before total. For
 * example, onCountChanged(9, 3) puts 3 in the first slot and 9 in the second.
 */
class ImageCountHintCallback implements ImageGridController.ImageCountCallback {
    final OrderDetailEditActivity activity;
    ImageCountHintCallback(OrderDetailEditActivity activity) {
        this.activity = activity;
    }
    /**
     * total is passed before current, e.g. 3 images out of 9 gives the arguments 9 then 3.
     */
    @Override
    public void onCountChanged(int total, int current) {
        ((TextView) activity.findViewById(R.id.text_image_hint))
                .setText(String.format(activity.getString(R.string.image_count_hint),
                        current, total));
    }
}
