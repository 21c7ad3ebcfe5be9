package com.dormevio.zhiyue.android.view.activity.order;

import android.graphics.Bitmap;

import com.dormevio.zhiyue.android.utils.bitmap.ImageWorker;

class AppealImageLoadListener extends ImageWorker.LoadRequest.BitmapLoadCallback {
    final OrderCustomerAppealActivity activity;
    AppealImageLoadListener(OrderCustomerAppealActivity activity) {
        this.activity = activity;
    }
    /**
     * No action is taken when the bitmap arrives.
     */
    @Override
    public void onBitmapLoaded(ImageWorker.LoadRequest request, Bitmap bitmap) {
    }
}
