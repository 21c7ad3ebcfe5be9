/*
 * Dials the order's phone once the user confirms the call dialog. It reaches the activity and the
 * number through the click listener that created it.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.utils.KeyboardUtils;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderCallConfirmListener implements ConfirmDialog.ConfirmClickListener {

	final OrderCallClickListener parent;

	OrderCallConfirmListener(OrderCallClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The number gets the tel: prefix, so a stored value 5550100 becomes tel:5550100.
		KeyboardUtils.dial(parent.parent.adapter.activity.getActivity(), "tel:" + parent.meta.getData().get("tel"));
		NBSEventTraceEngine.onClickEventExit();
	}
}
