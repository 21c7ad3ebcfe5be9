/*
 * Hides a product row's progress indicator once that row's image bitmap has loaded.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.graphics.Bitmap;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.bitmap.ImageWorker;

class ShopProductImageLoadListener extends ImageWorker.LoadRequest.BitmapLoadCallback {
    final ShopProductListActivity.ProductAdapter holder;
    ShopProductImageLoadListener(ShopProductListActivity.ProductAdapter holder) {
        this.holder = holder;
    }
    @Override
    public void onBitmapLoaded(ImageWorker.LoadRequest request, Bitmap bitmap) {
        // The lookup runs inside the row's own view, so only this row's indicator is hidden; the
        // bitmap itself is not handled here.
        holder.view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }
}
