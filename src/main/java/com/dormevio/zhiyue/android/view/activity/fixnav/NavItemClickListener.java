/*
 * Handles a tap on a fixed nav item. It hides the FixNavActivity popup if shown, then reports a
 * reselect when the tapped type equals the current one, and otherwise asks the NavListener to
 * navigate. The context must be a FixNavActivity. Most types get a NavItemCompletionCallback that
 * moves the footer highlight once navigation completes. Types 8 to 11 get a null callback, so this
 * click supplies nothing to move the highlight.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NavItemClickListener implements View.OnClickListener {
	final NavFixFooter.NavItemView itemView;
	final NavFixFooter.NavItemTag itemTag;
	final NavFixFooter outer;
	final ClipMeta itemMeta;

	/**
	 * 构造函数
	 * 
	 * @param itemView
	 * @param itemTag
	 * @param meta
	 * @param outer
	 */
	NavItemClickListener(NavFixFooter.NavItemView itemView, NavFixFooter.NavItemTag itemTag,
			ClipMeta meta, NavFixFooter outer) {
		this.itemView = itemView;
		this.itemTag = itemTag;
		this.outer = outer;
		this.itemMeta = meta;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		if (((FixNavActivity) outer.context).getPopupView().isVisible()) {
			((FixNavActivity) outer.context).getPopupView().setVisible(false);
		}
		// If there is no current tag (slot 0 was skipped), 23 is reported as the old type.
		int oldType = 23;
		if (outer.currentTag != null) {
			oldType = outer.currentTag.type;
		}
		// A reselect needs an existing current tag, so with no highlighted item every tap
		// navigates.
		if (outer.currentTag != null && outer.currentTag.type == itemTag.type) {
			if (null != outer.navListener) {
				outer.navListener.onReselect();
			}
			NBSEventTraceEngine.onClickEventExit();
		} else {
			switch (itemTag.type) {
			case 8:
			case 9:
			case 10:
			case 11:
				if (null != outer.navListener) {
					outer.navListener.onNavigate(
							oldType, itemTag, itemMeta , null);
				}
				break;
			default:
				if (null != outer.navListener) {
					outer.navListener.onNavigate(oldType, itemTag,
							itemMeta ,new NavItemCompletionCallback(NavItemClickListener.this, outer));
				}
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}
}
