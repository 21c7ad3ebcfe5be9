/*
 * Reports a batch untop request, reached through a ProductActionHelper, back to its activity.
 * onBegin shows the header spinner and disables the edit control. showResult restores them. On
 * success it clears the static selection map and refreshes the edit state and product list;
 * otherwise it shows an error.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

import java.util.HashMap;

class BatchUntopCallback implements ApiTaskHelper.ApiCallback {

    final ProductActionHelper helper;

    BatchUntopCallback(ProductActionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handle(Exception e, Object result, int id) {
        showResult(e, (ActionMessage) result, id);
    }

    @Override
    public void onBegin() {
        helper.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        helper.activity.findViewById(R.id.text_item_edit).setEnabled(false);
    }

    public void showResult(Exception e, ActionMessage message, int id) {
        helper.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        helper.activity.findViewById(R.id.text_item_edit).setEnabled(true);
        // Success requires no exception, a non-null message and code 0. A null result from handle
        // lands in the error branch.
        if (e == null && message != null && message.getCode() == 0) {
            helper.activity.showToast(R.string.untop_success);
            ShopProductListActivity.checkedMap = new HashMap<Integer, Boolean>();
            helper.activity.refreshEditState();
            helper.activity.refreshProductList();
        } else {
            helper.activity.showMessage(helper.activity.getString(R.string.action_fail) + (e != null ? e.getMessage() : "") + (message != null ? message.getMessage() : ""));
        }
    }
}
