/*
 * Dismisses the time picker dialog when its enclosing full-screen layout is tapped, without
 * calling the time callback; the dialog turns off its built-in outside-touch cancel.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class TimePickerLayoutClickListener implements View.OnClickListener {
    final Dialog dialog;

    TimePickerLayoutClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
