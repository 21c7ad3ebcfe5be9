/*
 * Forwards clicks on the extra button to the panel's optional extra listener.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ExtraClickListener implements View.OnClickListener {
    final CommentInputPanel host;

    ExtraClickListener(CommentInputPanel host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // With no extra listener set, the click does nothing beyond the trace calls.
        if (host.extraListener != null) {
            host.extraListener.onExtraClick();
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
