/*
 * Handles the remove request for the delete screen. The header progress view appears when the
 * request begins. On completion it is hidden, and the screen then either reports success and
 * closes with RESULT_OK, or shows the server's message in a confirm dialog. handle passes the
 * untyped result to handleRemoveResult as an OrderRemoveMeta.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderRemoveMeta;
import com.dormevio.zhiyue.android.utils.NoticeUtils;
import com.dormevio.zhiyue.android.view.task.AsyncApiTask;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

class OrderRemoveCallback implements AsyncApiTask.ApiCallback {
    final OrderDeleteActivity activity;
    OrderRemoveCallback(OrderDeleteActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handle(Exception ex, Object result, int notice) {
        // The cast throws ClassCastException if the task delivers any other result type.
        handleRemoveResult(ex, (OrderRemoveMeta)result, notice);
    }

    @Override
    public void onBegin() {
        activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    public void handleRemoveResult(Exception ex, OrderRemoveMeta result, int notice) {
        // The progress view is hidden first, so it disappears on error, success and failure alike.
        activity.findViewById(R.id.header_progress).setVisibility(View.GONE);

        if (ex != null) {
            NoticeUtils.showError(activity.getActivity(), ex);

        } else {
            // Only result code 0 counts as success; every other code shows the server message.
            switch (Integer.valueOf(result.getResult())) {
                case 0:
                    activity.showMessage(R.string.action_success);
                    // RESULT_OK is set before finish so the launching screen receives it.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    break;
                default:
                    // The activity stays open here. The dialog only shows result.getMessage() with
                    // an OK button, and its listener takes no further action.
                    ConfirmDialog.show(activity.getActivity(), activity.getLayoutInflater(), result.getMessage(),
                            null, activity.getString(R.string.msg_ok), false,
                            true, new RemoveResultDialogClickListener(this));
                    break;
            }
        }
    }
}
