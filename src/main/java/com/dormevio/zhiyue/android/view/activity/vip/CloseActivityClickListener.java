/*
 * Closes the hosting activity when the close row is tapped, reporting result code 1 to whichever
 * activity started it.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseActivityClickListener implements View.OnClickListener {

    final Activity activity;
    final MessageListAdapter.CloseViewHolder holder;

    CloseActivityClickListener(MessageListAdapter.CloseViewHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The result must be set before finish so that it is delivered with the closing activity.
        activity.setResult(1);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
