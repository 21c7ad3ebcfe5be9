/*
 * Reports a single-product offline request started by ProductOfflineClickListener. onBegin shows
 * the header spinner and disables the edit control. showResult restores them. On success it
 * relabels the tapped row's putaway button, clears the adapter's selection and redraws the list in
 * place; on failure it shows an error.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

import java.util.HashMap;

class ProductOfflineCallback implements ApiTaskHelper.ApiCallback {
    final ProductOfflineClickListener listener;
    /**
     * The view that was tapped, kept so its own label can be changed once the request returns.
     */
    final View itemView;

    ProductOfflineCallback(ProductOfflineClickListener productOfflineClickListener, View view) {
        this.listener = productOfflineClickListener;
        itemView = view;
    }

    @Override
    public void handle(Exception e, Object result, int id) {
        // A null result is cast without error and treated as a failure.
        showResult(e, (ActionMessage) result, id);
    }

    @Override
    public void onBegin() {
        listener.adapter.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        listener.adapter.activity.findViewById(R.id.text_item_edit).setEnabled(false);
    }

    public void showResult(Exception e, ActionMessage message, int id) {
        listener.adapter.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        listener.adapter.activity.findViewById(R.id.text_item_edit).setEnabled(true);
        if (e == null && message != null && message.getCode() == 0) {
            listener.adapter.activity.showToast(R.string.offline_success);
            ((TextView) itemView.findViewById(R.id.text_product_putaway)).setText(R.string.btn_product_putaway);
            listener.adapter.checkedItems = new HashMap<Integer, Boolean>();

            listener.adapter.activity.refreshEditState();
            // The adapter is only notified here rather than reloading the list from the server,
            // unlike the batch callbacks.
            listener.adapter.activity.productAdapter.notifyDataSetChanged();
        } else {
            listener.adapter.activity.showMessage(listener.adapter.activity.getString(R.string.action_fail) + (e != null ? e.getMessage() : "") + (message != null ? message.getMessage() : ""));
        }
    }
}
