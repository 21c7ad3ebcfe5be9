/*
 * Handles a tap on the footer's collection item. It first passes the view to the ClickHandler that
 * CollectionItem set up with the footer's clip listener, then reports the click through
 * CollectionClickReporter using the footer's application, with both steps wrapped in trace enter
 * and exit events.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.View;

import com.dormevio.zhiyue.android.view.helper.CollectionClickReporter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击监听器
 * 
 * 
 */
@NBSInstrumented
class CollectionClickListener implements View.OnClickListener {
	final NavFixFooter.CollectionItem collectionItem;
	final ClickHandler clickHandler;
	final NavFixFooter outer;

	/**
	 * 构造函数
	 * 
	 * @param collectionItem
	 * @param outer
	 * @param clickHandler
	 */
	CollectionClickListener(NavFixFooter.CollectionItem collectionItem,
			NavFixFooter outer, ClickHandler clickHandler) {
		this.collectionItem = collectionItem;
		this.outer = outer;
		this.clickHandler = clickHandler;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// The handler runs before the report, so nothing is reported if handleClick throws.
		clickHandler.handleClick(view);

		new CollectionClickReporter(outer.app).report();
		NBSEventTraceEngine.onClickEventExit();
	}
}
