/*
 * Confirm-button handler for a dialog on the order-edit screen; it opens the phone-binding screen.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BindPhoneClickListener implements ConfirmDialog.ConfirmClickListener {
    final OrderDetailEditActivity activity;
    BindPhoneClickListener(OrderDetailEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The activity's getActivity() supplies the launching context, and the remaining arguments
        // are passed to VipBindPhoneActivity.start exactly as written.
        VipBindPhoneActivity.start(activity.getActivity(), 12, "", "bind");
        // Closes the trace that opened this handler; it must run after the screen is started so
        // the trace covers the launch.
        NBSEventTraceEngine.onClickEventExit();
    }
}
