/*
 * Closes the delete screen without removing anything and without setting a result, so the caller
 * gets whatever result is already set, which is RESULT_CANCELED by default.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderDeleteFinishClickListener implements View.OnClickListener {
    final OrderDeleteActivity activity;
    OrderDeleteFinishClickListener(OrderDeleteActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
