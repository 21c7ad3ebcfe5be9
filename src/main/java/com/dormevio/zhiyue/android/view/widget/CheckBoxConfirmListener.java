/*
 * Handles the confirm button of a dialog that has a checkbox: it closes the dialog, then passes
 * the clicked view and the checkbox state to an optional confirm callback.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class CheckBoxConfirmListener implements View.OnClickListener {

    /**
     * Content view that holds the cb_enable checkbox; it is read at click time, not taken from the
     * clicked view.
     */
    final Dialog dialog;

    final CheckBoxDialog.OnConfirmListener callback;

    final View view;

    CheckBoxConfirmListener(Dialog dialog, CheckBoxDialog.OnConfirmListener callback, View view) {
        this.dialog = dialog;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The dialog is dismissed before the callback runs, so the callback sees it already
        // closed.
        dialog.dismiss();
        if (callback != null) {
            // A null callback only closes the dialog.
            callback.onConfirm(view, ((CheckBox)CheckBoxConfirmListener.this.view.findViewById(R.id.cb_enable)).isChecked());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
