/*
 * Reports a batch offline request back to the product list screen. onBegin shows the header
 * spinner and disables the edit control. showResult restores both first, so they recover on
 * success and failure alike. It then either clears the shared selection and refreshes the list, or
 * shows an error.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

import java.util.HashMap;

class BatchOfflineCallback implements ApiTaskHelper.ApiCallback {

    final BatchOfflineClickListener listener;

    BatchOfflineCallback(BatchOfflineClickListener batchOfflineClickListener) {
        this.listener = batchOfflineClickListener;
    }

    @Override
    public void handle(Exception e, Object result, int id) {
        // A null result passes this cast and ends up on the failure branch.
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
        // Success needs no exception, a message, and code 0. Anything else, including a null
        // message, counts as a failure.
        if (e == null && message != null && message.getCode() == 0) {
            listener.activity.showToast(R.string.offline_success);
            ShopProductListActivity.checkedMap = new HashMap<Integer, Boolean>();
            listener.activity.refreshEditState();
            listener.activity.refreshProductList();
        } else {
            listener.activity.showMessage(listener.activity.getString(R.string.action_fail) + (e != null ? e.getMessage() : "") + (message != null ? message.getMessage() : ""));
        }
    }
}
