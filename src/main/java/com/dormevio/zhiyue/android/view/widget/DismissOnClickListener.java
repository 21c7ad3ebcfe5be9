package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Runs a required confirm callback for a click and then closes the dialog.
 */
@NBSInstrumented
final class DismissOnClickListener implements View.OnClickListener {

    final ConfirmDialog.ConfirmClickListener callback;

    final Dialog dialog;

    DismissOnClickListener(ConfirmDialog.ConfirmClickListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The callback is called without a null check, so it must be set; it runs before the
        // dialog is dismissed.
        callback.onClick(view);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
