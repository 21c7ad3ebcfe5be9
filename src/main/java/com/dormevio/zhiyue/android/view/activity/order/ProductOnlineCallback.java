/*
 * Reports a single-product online request started by ProductOnlineClickListener. onBegin shows the
 * header spinner and disables the edit control. showResult restores them. On success it relabels
 * the tapped row's button, clears the adapter's selection and redraws the list. On failure it
 * shows the action_fail text with any exception and server messages appended.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

import java.util.HashMap;

class ProductOnlineCallback implements ApiTaskHelper.ApiCallback {
    final ProductOnlineClickListener listener;

    /**
     * The tapped view, kept so the label inside it can be changed when the request finishes.
     */
    final View itemView;

    ProductOnlineCallback(ProductOnlineClickListener productOnlineClickListener, View view) {
        this.listener = productOnlineClickListener;
        itemView = view;
    }

    @Override
    public void handle(Exception e, Object result, int id) {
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
        // Success needs no exception, a non-null message and code 0. A null result from handle
        // falls to the error branch.
        if (e == null && message != null && message.getCode() == 0) {
            listener.adapter.activity.showToast(R.string.online_success);
            ((TextView) itemView.findViewById(R.id.text_product_putaway)).setText(R.string.btn_product_undercarriage);// 下架
            listener.adapter.checkedItems = new HashMap<Integer, Boolean>();
            listener.adapter.activity.refreshEditState();
            listener.adapter.activity.productAdapter.notifyDataSetChanged();
        } else {
            listener.adapter.activity.showMessage(listener.adapter.activity.getString(R.string.action_fail) + (e != null ? e.getMessage() : "") + (message != null ? message.getMessage() : ""));
        }
    }
}
