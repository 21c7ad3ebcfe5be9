/*
 * Closes a dialog on click only when no confirm callback is set and the dismissWhenEmpty flag is
 * true.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ConditionalDismissClickListener implements View.OnClickListener {
    final CheckBoxDialog.OnConfirmListener callback;
    final boolean dismissWhenEmpty;
    final Dialog dialog;

    ConditionalDismissClickListener(CheckBoxDialog.OnConfirmListener callback, boolean dismissWhenEmpty, Dialog dialog) {
        this.callback = callback;
        this.dismissWhenEmpty = dismissWhenEmpty;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // In every other case the click does nothing beyond the trace calls.
        if (callback == null && dismissWhenEmpty) {
            dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
