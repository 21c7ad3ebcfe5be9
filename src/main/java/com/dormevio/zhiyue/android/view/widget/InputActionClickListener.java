/*
 * Passes clicks on its view to the panel's onInputClick, wrapped by the trace enter and exit
 * calls.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class InputActionClickListener implements View.OnClickListener {
    final CommentInputPanel host;

    InputActionClickListener(CommentInputPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        host.onInputClick();

        NBSEventTraceEngine.onClickEventExit();
    }
}
