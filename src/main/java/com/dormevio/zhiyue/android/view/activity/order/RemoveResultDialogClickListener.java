/*
 * OK-button handler for the dialog that OrderRemoveCallback shows when removal returns a non-zero
 * result; the handler only records the click trace.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RemoveResultDialogClickListener implements ConfirmDialog.ConfirmClickListener {
    /**
     * The callback that created the dialog is kept here.
     */
    final OrderRemoveCallback parent;
    RemoveResultDialogClickListener(OrderRemoveCallback parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Confirming the failure message needs no further action.
        NBSEventTraceEngine.onClickEventExit();
    }
}
