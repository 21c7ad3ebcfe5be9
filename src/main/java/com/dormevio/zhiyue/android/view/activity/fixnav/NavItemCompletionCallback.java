/*
 * Runs after navigation completes and moves the footer highlight to the tapped item. It deselects
 * the old type and selects the new one, swaps the controller's attached view, hides the soft
 * keyboard for the item's window and records the tapped tag as current.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

class NavItemCompletionCallback implements NavFixFooter.CompletionCallback {
	final NavItemClickListener clickListener;
	final NavFixFooter outer;

	NavItemCompletionCallback(NavItemClickListener clickListener, NavFixFooter outer) {
		this.clickListener = clickListener;
		this.outer = outer;
	}

	@Override
	public void onComplete() {
		// This is checked only when assertions are enabled. Nothing is highlighted yet when slot 0
		// was skipped.
		assert (outer.currentTag == null || outer.currentItemRootView != null);
		if (outer.currentTag != null) {
			outer.deselectType(outer.currentTag.type);
		}
		outer.selectType(clickListener.itemTag.type);

		// selectType has already set currentItemRootView to the newly selected child, so this
		// detaches that child before the tapped item's view is attached again.
		NavFixFooter.NavItemView navItemCurrent = outer.new NavItemView(outer.currentItemRootView);
		outer.navController.detachItemView(navItemCurrent);

		outer.inputMethodManager.hideSoftInputFromWindow(clickListener.itemView.view.getWindowToken(), 0);
		outer.navController.attachItemView(outer.new NavItemView(clickListener.itemView.view));
		outer.currentTag = clickListener.itemTag;
	}
}
