/*
 * Confirms making an order's customer a VIP of the shop and sends that change. show opens a
 * ConfirmDialog with this object as its confirm listener. The confirm tap starts
 * OrderAppealTask.setOrderVip, again with this object as the API callback, and handle shows a
 * toast with the outcome. callback.onFinish runs only on success, so the caller hears nothing when
 * the request fails.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

/** Asks whether an order's customer becomes a VIP of the shop; on confirm it sends that and reports. */
public class VipDialog implements ConfirmDialog.ConfirmClickListener, ApiTaskHelper.ApiCallback {
    /**
     * This is called only after the backend has accepted the change.
     */
    public interface VipDialogCallback {
        void onFinish();
    }

    final Activity activity;
    final OrderOrderMeta order;
    final VipDialogCallback callback;

    public VipDialog(Activity activity, OrderOrderMeta order, VipDialogCallback callback) {
        this.activity = activity;
        this.order = order;
        this.callback = callback;
    }

    public void show() {
        ConfirmDialog.show(activity, activity.getLayoutInflater(), activity.getString(R.string.vip_dialog_title),
                activity.getString(R.string.vip_dialog_message, order.getUserName()),
                activity.getString(R.string.btn_ok), true, this);
    }

    @Override
    public void onClick(View v) {
        new OrderAppealTask(ZhiyueApplication.getModel()).setOrderVip(order.getOrderId(), this);
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, Object result, int count) {
        ActionMessage am = (ActionMessage) result;
        // Success needs no exception, a non-null reply and code 0. Anything else, including a
        // nonzero code, shows the failure toast.
        if (e == null && am != null && am.getCode() == 0) {
            ToastUtils.show(activity, R.string.vip_dialog_done);
            callback.onFinish();
        } else {
            ToastUtils.show(activity, activity.getString(R.string.action_fail) + (e != null ? e.getMessage() : am.getMessage()));
        }
    }
}
