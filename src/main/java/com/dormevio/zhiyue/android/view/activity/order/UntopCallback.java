/*
 * Receives the result of one untop request started by UntopClickListener. onBegin shows the header
 * spinner and disables the edit toggle, so edit mode cannot change while the request runs.
 * showResult first reverses both. On success it relabels the tapped row, shows a toast, resets the
 * selection and redraws; on failure it shows a message.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

import java.util.HashMap;

/**
 * Result handler for a single untop request. It shows the spinner and disables the edit button
 * until the result arrives.
 */
class UntopCallback implements ApiTaskHelper.ApiCallback {

    final UntopClickListener listener;
    /**
     * The view that was tapped; the top label is found from it for relabelling.
     */
    final View itemView;

    UntopCallback(UntopClickListener untopClickListener, View view) {
        this.listener = untopClickListener;
        itemView = view;
    }

    @Override
    public void handle(Exception e, Object result, int id) {
        // A null result reaches showResult as a null message and is handled there as a failure.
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
        // On success (no exception, a non-null message, code 0), the row's button returns to the
        // top label and the adapter's selection is cleared.
        if (e == null && message != null && message.getCode() == 0) {
            ((TextView) itemView.findViewById(R.id.text_product_top)).setText(R.string.btn_top_product_shop);
            listener.adapter.activity.showToast(R.string.untop_success);
            // The new empty map goes on the row object. The root adapter's notifyDataSetChanged
            // picks it up because it no longer matches the row's bound map, so every position
            // becomes unchecked.
            listener.adapter.checkedItems = new HashMap<Integer, Boolean>();
            listener.adapter.activity.refreshEditState();
            // Redraws the current data without sending a new load request.
            listener.adapter.activity.productAdapter.notifyDataSetChanged();
        } else {
            // Joins the fail text, the exception message and the server message with no
            // separators; each missing part adds nothing.
            listener.adapter.activity.showMessage(listener.adapter.activity.getString(R.string.action_fail) + (e != null ? e.getMessage() : "") + (message != null ? message.getMessage() : ""));
        }
    }
}
