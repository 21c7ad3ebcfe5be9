/*
 * Handles a dialog button that reports the cb_enable checkbox state to an optional callback and
 * then closes the dialog.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class CheckBoxDismissListener implements View.OnClickListener {

    final CheckBoxDialog.OnConfirmListener callback;
    /**
     * Dialog content view from which the checkbox is looked up on each click.
     */
    final View view;
    final Dialog dialog;

    CheckBoxDismissListener(CheckBoxDialog.OnConfirmListener callback, View view, Dialog dialog) {
        this.callback = callback;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Unlike the confirm listener, this runs the callback while the dialog is still showing
        // and dismisses it afterwards.
        if (callback != null) {
            callback.onConfirm(view, ((CheckBox) CheckBoxDismissListener.this.view.findViewById(R.id.cb_enable)).isChecked());
        }
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
