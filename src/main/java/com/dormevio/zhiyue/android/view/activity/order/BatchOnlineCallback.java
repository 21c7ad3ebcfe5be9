/*
 * Reports a batch online request back to the product list screen. onBegin shows the header spinner
 * and disables the edit control. showResult restores both before choosing between success and
 * error handling.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

import java.util.HashMap;

class BatchOnlineCallback implements ApiTaskHelper.ApiCallback {

    final BatchOnlineClickListener listener;

    BatchOnlineCallback(BatchOnlineClickListener batchOnlineClickListener) {
        this.listener = batchOnlineClickListener;
    }

    @Override
    public void handle(Exception e, Object result, int id) {
        showResult(e, (ActionMessage) result, id);
    }

    @Override
    public void onBegin() {
        listener.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        listener.activity.findViewById(R.id.text_item_edit).setEnabled(false);
    }

    public void showResult(Exception e, ActionMessage message, int id) {
        listener.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        listener.activity.findViewById(R.id.text_item_edit).setEnabled(true);
        if (e == null && message != null && message.getCode() == 0) {
            listener.activity.showToast(R.string.online_success);
            // The static selection map is replaced, and the adapter's checkedItems is pointed at
            // the same new map. Row taps and the next batch action then read one shared, empty
            // selection.
            ShopProductListActivity.checkedMap = new HashMap<>();
            listener.activity.productAdapter.checkedItems = ShopProductListActivity.checkedMap;
            listener.activity.refreshEditState();
            listener.activity.refreshProductList();
        } else {
            // Failure text is the action_fail string followed by the exception's message and the
            // server message. Each part is left out when its source is null.
            listener.activity.showMessage(listener.activity.getString(R.string.action_fail) + (e != null ? e.getMessage() : "") + (message != null ? message.getMessage() : ""));
        }
    }
}
