/*
 * Builds and maintains an Activity's fixed bottom navigation bar inside the nav_fix_footer
 * container. The constructor reads the app's fixed clips and adds item views whose widths are
 * equal shares of the portrait width. It adds a collection item when the NavController has no
 * current item, and a trailing default item when it has one. Item views carry their NavItemTag as
 * the view tag, which the select, deselect and lookup methods read back by child index. currentTag
 * and currentItemRootView mark the highlighted item and are shared with the click listener and
 * completion callback in this package.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageFetcher;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.ResourceResolver;
import com.dormevio.zhiyue.android.view.cue.CueViewBinder;

import java.util.List;

/**
 * 底部导航控制器
 * 
 */
public class NavFixFooter {
	/**
	 * Returns true only for the listed column types; every other value, for example 2 or 40, falls
	 * to the default branch and returns false.
	 */
	public static boolean isSupportedType(int type) {
		boolean supported;

		switch (type) {
		case 0:
		case 1:
		case 3:
		case 4:
		case 5:
		case 6:
		case 10:
		case 11:
		case 12:
		case 14:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 23:
		case 25:
		case 27:
		case 37:
		case 38:
		case 39:
			supported = true;
			break;
		default:
			supported = false;
			break;
		}

		return supported;
	}

	/** 系统api */
	final InputMethodManager inputMethodManager;

	/** 底部栏容器*/
	final ViewGroup footerContainer;

	/** 上下文环境 */
	final Context context;

	/** app */
	ZhiyueApplication app;

	/** 底部控制器 */
	NavController navController;

	/** 栏目切换监听器 */
	final NavListener navListener;

	/** 浮层点击监听器 */
	final ClipClickListener clipListener;

	/** 固定栏目projo类 */
	List<ClipMeta> fixClip;

	/** 当前栏目项视图 */
	NavItemView currentItemView;

	/** 导航view */
	View view;

	/** 当前导航tag */
	NavItemTag currentTag;

	/** 当前导航view */
	View currentItemRootView;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param navController
	 * @param navListener
	 * @param clipListener
	 */
	public NavFixFooter(Context context, NavController navController,
			NavListener navListener, ClipClickListener clipListener) {
		this.context = context;
		this.navListener = navListener;
		this.clipListener = clipListener;
		this.navController = navController;

		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The context must be an Activity, because it is cast here and again in NavItemView and
		// CollectionItem; any other Context throws ClassCastException.
		Activity activity = (Activity) context;
		footerContainer = (ViewGroup) activity
				.findViewById(R.id.nav_fix_footer);

		app = (ZhiyueApplication) activity.getApplication();
		DisplayMetrics metrics = app.getDisplayProvider().getDisplayMetrics();

		ClipMetaList clips = app.getAppDataManager().getAppClips();
		fixClip = clips.getFixClip();

		// With no fixed clips the container stays empty and currentTag stays null, so the select
		// and lookup methods find no children.
		if (fixClip == null || fixClip.size() == 0) {
			return;
		}

		// 添加固定栏目项到底部栏，最多五个位置
		// 没有中间浮层数据时第2个位置放集成项，其余位置依次放固定栏目；有中间浮层数据时固定栏目依次放置
		NavItemTag defaultNav = navController.getCurrentItem();

		// 宽度以竖屏时为准
		int widthPixels = metrics.widthPixels;
		// In landscape, for example 1920x1080, the shorter side 1080 is used, so items keep their
		// portrait width.
		if (widthPixels > metrics.heightPixels) {
			widthPixels = metrics.heightPixels;
		}
		// Without a current item the bar has five equal slots. With one, the clips share the width
		// with one extra default item appended at the end.
		if (null == defaultNav) {
			int sumOfBar = 5;
			// Integer division: 1080 / 5 gives 216 pixels per slot, and any remainder is dropped.
			int widthOfItem = widthPixels / sumOfBar;
			boolean hasCenterClip = clips.getCenterClipMeta() != null;// 中间浮层数据
			int len = fixClip.size();
			// Without a center clip, slot 2 (slot 1 with a single clip) holds the collection item
			// and later slots shift back one. With 4 clips the slots are clip0, clip1, collection,
			// clip2, clip3. With a center clip, clips fill the slots in order and the extra pass
			// returns.
			for (int index = 0; index < len + 1 && index < sumOfBar; index++) {
				ClipMeta meta;

				if (hasCenterClip) {
					if (index >= len) {
						return;
					}
					meta = fixClip.get(index);
				} else {
					if (index == Math.min(2, len)) {
						View collection = new CollectionItem(widthOfItem)
								.getView();
						footerContainer.addView(collection);
						// The collection view gets no NavItemTag, so the lookup loops skip it
						// because its tag is null.
						continue;
					} else if (index < 2) {
						meta = fixClip.get(index);
					} else {
						meta = fixClip.get(index - 1);
					}
				}

				int type = meta.getColumnType();
				// Type 40 yields no view, so later items move one place left. If it falls in slot
				// 0, no item starts highlighted.
				if (type == 40) {
					continue;
				}
				NavItemTag tag = navController.findTagByType(type);
				// Types the controller does not know also yield no view, so the bar can end up
				// with fewer than five children.
				if (tag != null) {
					// 覆盖默认项
					tag.icons.checkIcon = meta.getCheckIcon();
					tag.icons.unCheckIcon = meta.getUnCheckIcon();
					tag.setTitle(meta.getHtext());
					tag.clipId = meta.getId();

					currentItemView = new NavItemView(app, meta, tag,
							widthOfItem);

					navController.addItemView(currentItemView);
					view = currentItemView.getView();
					// Only slot 0 becomes the initial selection. It is attached to the controller,
					// but selectItem is not called, so its icon and text keep the unchecked look
					// that bindView gave them.
					if (index == 0) {
						currentTag = tag;
						navController.attachItemView(currentItemView);
						currentItemRootView = view;
					}
					footerContainer.addView(view);
					CueViewBinder.bindItemCue(context, (ViewGroup) view, meta);

				}

			}
		} else {
			// 按栏目数平分宽度
			int widthOfBar = widthPixels / (fixClip.size() + 1);
			// With a center clip, slot 2 takes it and later slots read one index back. With 4 clips
			// the slots are clip0, clip1, center, clip2. Without one, the clips fill the slots in
			// order.
			boolean hasCenterClip = clips.getCenterClipMeta() != null;
			// Example: with 4 clips and a 1080-pixel width, each item is 1080 / 5 = 216 pixels
			// wide, and the fifth share goes to the default item added after the loop.
			for (int index = 0; index < fixClip.size(); index++) {
				ClipMeta meta = null;
				if (index == 2 && hasCenterClip) {
					meta = clips.getCenterClipMeta();
				} else if (index > 2 && hasCenterClip) {
					meta = fixClip.get(index - 1);
				} else {
					meta = fixClip.get(index);
				}
				int type = meta.getColumnType();
				if (type == 40) {
					continue;
				}
				NavItemTag tag = navController.findTagByType(type);
				if (tag != null) {
					// Unlike the first branch, the clip's icon URLs are not copied onto the tag
					// here, so the tag's own icons are shown.
					tag.setTitle(meta.getHtext());
					tag.clipId = meta.getId();
					currentItemView = new NavItemView(app, meta, tag,
							widthOfBar);

					navController.addItemView(currentItemView);
					view = currentItemView.getView();
					if (index == 0) {
						currentTag = tag;
						navController.attachItemView(currentItemView);
						currentItemRootView = view;
					}
					footerContainer.addView(view);
					CueViewBinder.bindItemCue(context, (ViewGroup) view, meta);
				}
			}
			// The default item has a null meta, so bindView shows its titleRes text. As the last
			// child, it is also what selectType and deselectType fall back to when neither the
			// asked type nor type 4 is found.
			NavItemView defaultItemView = new NavItemView(app, null, defaultNav, widthOfBar);
			navController.addItemView(defaultItemView);
			View view = defaultItemView.getView();
			// This expects the inflated item layout to contain an ImageView with id cue_round.
			CueViewBinder.bindRoundCue(context, (ImageView) view.findViewById(R.id.cue_round));
			footerContainer.addView(view);
		}
	}

	/**
	 * 取得颜色值
	 * 
	 * @param resId
	 * @return
	 */
	private int getColor(int resId) {
		// Resources.getColor receives the id that ResourceResolver returns for resId, not resId
		// itself.
		return context.getResources().getColor(ResourceResolver.resolveResId(context, resId));
	}

	/**
	 * 导航项视图
	 * 
	 */
	public class NavItemView {

		View view;

		/**
		 * Inflating with a null parent leaves the view without layout params, which bindView then
		 * creates with the given width.
		 */
		public NavItemView(ZhiyueApplication app, ClipMeta meta, NavItemTag tag, int width) {
			LayoutInflater layoutInflater = ((Activity) context)
					.getLayoutInflater();
			// 2 为白色主题
			if (app.getThemeMode() == 2) {
				view = layoutInflater.inflate(R.layout.nav_fix_item_white, null);
			} else {
				view = layoutInflater.inflate(R.layout.nav_fix_item, null);
			}
			bindView(app, meta, tag, width);
		}

		/**
		 * 构造函数
		 * 
		 * @param view
		 */
		public NavItemView(View view) {
			// Wraps an existing root without binding it. selectItem and the completion callback
			// use it only to hand a view to the controller's attach and detach calls.
			this.view = view;
		}

		/**
		 * 取得导航视图
		 * 
		 * @return
		 */
		public View getView() {
			return view;
		}

		/**
		 * 配置GUI视图
		 * 
		 * @param itemTag
		 */
		private void bindView(ZhiyueApplication app, ClipMeta meta, NavItemTag itemTag, int width) {
			// With a null tag nothing is bound, so the view gets no width, tag or click listener.
			if (null != itemTag) {
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				if (layoutParams == null) {
					layoutParams = new ViewGroup.LayoutParams(width,
							ViewGroup.LayoutParams.FILL_PARENT);
					view.setLayoutParams(layoutParams);
				} else {
					layoutParams.width = width;
				}

				// 视图标签
				view.setTag(itemTag);

				// 图标
				ImageView img = (ImageView) view.findViewById(R.id.img);

				// 没有远程图标则使用本地图标
				if (TextUtils.isEmpty(itemTag.icons.unCheckIcon)) {
					img.setImageResource(ResourceResolver.resolveResId(context,
							itemTag.icons.uncheckedIconRes));
				} else {
					ImageFetcher.getInstance().displayImage(itemTag.icons.unCheckIcon, img);
				}

				// 描述
				TextView tv = (TextView) view.findViewById(R.id.desc);
				// Default items have no meta and show their titleRes text; clip items show the
				// clip's header text.
				if (meta == null) {
					tv.setText(itemTag.titleRes);
				} else {
					tv.setText(meta.getHtext());
				}
				// Every item starts in the unselected color, and selectItem changes it later.
				tv.setTextColor(getColor(R.color.nav_fix_footer_font_cancel_black));

				// 添加点击处理器
				view.setOnClickListener(new NavItemClickListener(this, itemTag,
						meta, NavFixFooter.this));
			}
		}

		/**
		 * 设置底分割线的可视属性
		 * 
		 * @param visibility
		 */
		public void setBottomLineVisibility(int visibility) {
			// The item layout must contain a view with id bottom_line. visibility takes View
			// constants such as View.GONE.
			this.view.findViewById(R.id.bottom_line).setVisibility(visibility);
		}
	}

	/**
	 * 集成项视图
	 * 
	 */
	public class CollectionItem {

		View view;

		/**
		 * Inflates the collection layout, gives it one slot's width and attaches a ClickHandler
		 * that forwards to the footer's clipListener. Unlike NavItemView, it sets no view tag.
		 */
		public CollectionItem(int width) {
			view = ((Activity) context).getLayoutInflater().inflate(
					R.layout.nav_fix_collection_item, null);
			setItemWidth(width);
			ClickHandler clickHandler = new ClickHandler((Activity) context);
			clickHandler.setClipListener(clipListener);
			view.setOnClickListener(new CollectionClickListener(
					CollectionItem.this, NavFixFooter.this, clickHandler));
		}

		public View getView() {
			return view;
		}

		/**
		 * Uses the same sizing rule as bindView: it creates params when none exist, otherwise it
		 * replaces only the width.
		 */
		private void setItemWidth(int width) {
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new ViewGroup.LayoutParams(width,
						ViewGroup.LayoutParams.FILL_PARENT);
				view.setLayoutParams(layoutParams);
			} else {
				layoutParams.width = width;
			}
		}
	}

	/**
	 * 当前被选中的 item tag
	 * 
	 * @return
	 */
	public NavItemTag getCurrentTag() {
		// Null until slot 0 yields an item or a select call sets it.
		return currentTag;
	}

	/**
	 * 取消选定某一项
	 * 
	 * @param index
	 */
	public void deselectItem(int index) {
		// An index at or past the child count is ignored. The child's tag is cast to NavItemTag
		// and its icons are read, so the index has to point at a tagged item view.
		if (footerContainer.getChildCount() > index) {
			View view = footerContainer.getChildAt(index);
			NavItemTag itemTag = (NavItemTag) view.getTag();
			ImageView img = (ImageView) view.findViewById(R.id.img);
			if (TextUtils.isEmpty(itemTag.icons.unCheckIcon)) {
				img.setImageResource(ResourceResolver
						.resolveResId(context, itemTag.icons.uncheckedIconRes));
			} else {
				ImageFetcher.getInstance()
						.displayImage(itemTag.icons.unCheckIcon, img);
			}
			((TextView) view.findViewById(R.id.desc))
					.setTextColor(getColor(R.color.nav_fix_footer_font_cancel_black));
		}
	}

	/**
	 * 选定某一项
	 * 
	 * @param index
	 */
	public void selectItem(int index) {
		// Shows the checked icon and the theme-dependent selected color, then moves the
		// controller's attachment from the previous root to this child and records both as
		// current. The controller receives new NavItemView wrappers, not the objects passed to
		// addItemView.
		if (footerContainer.getChildCount() > index) {
			View view = footerContainer.getChildAt(index);
			NavItemTag itemTag = (NavItemTag) view.getTag();
			ImageView img = (ImageView) view.findViewById(R.id.img);
			if (TextUtils.isEmpty(itemTag.icons.checkIcon)) {
				img.setImageResource(ResourceResolver.resolveResId(context, itemTag.icons.checkedIconRes));
			} else {
				ImageFetcher.getInstance().displayImage(itemTag.icons.checkIcon, img);
			}
			if (app.getThemeMode() == 2) {
				((TextView) view.findViewById(R.id.desc))
						.setTextColor(getColor(R.color.iOS7_h0__district));
			} else {
				((TextView) view.findViewById(R.id.desc))
						.setTextColor(getColor(R.color.nav_fix_footer_font_select_black));
			}

			// On the first selection, with no earlier root, only the attach happens.
			if (currentItemRootView != null) {
				navController.detachItemView(new NavItemView(currentItemRootView));
			}
			navController.attachItemView(new NavItemView(view));
			currentTag = itemTag;
			currentItemRootView = view;
		}
	}

	/**
	 * 判断是否具有指定类型的导航项
	 * 
	 * @param type
	 * @return
	 */
	public boolean hasItemOfType(int type) {
		// Linear scan by tag type; children without a tag, such as the collection item, are
		// skipped.
		int len = footerContainer.getChildCount();
		if (len > 0) {
			for (int index = 0; index < len; index++) {
				NavItemTag itemTag = (NavItemTag) footerContainer.getChildAt(index).getTag();
				if (itemTag != null && itemTag.type == type) {

					return true;
				}
			}
		}

		return false;
	}

	/** 判断指定栏目是否已有导航项 */
	public boolean hasItemOfClip(String clipId) {
		// A null clipId never matches, even a tag whose clipId is also null.
		for (int index = 0; index < footerContainer.getChildCount(); index++) {
			NavItemTag itemTag = (NavItemTag) footerContainer.getChildAt(index).getTag();
			if (itemTag != null && clipId != null && clipId.equals(itemTag.clipId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 取消选定某一类型导航项
	 * 
	 * @param type
	 */
	public void deselectType(int type) {
		// If no child has the type, the call retries with type 4, and if type 4 is also missing it
		// deselects the last child. For example, deselectType(7) with neither type present
		// deselects child len - 1. The recursion is at most two levels deep.
		int len = footerContainer.getChildCount();
		if (len > 0) {
			for (int index = 0; index < len; index++) {
				NavItemTag itemTag = (NavItemTag) footerContainer.getChildAt(index).getTag();
				if (itemTag != null && itemTag.type == type) {
					deselectItem(index);

					return;
				}
			}
			if (type != 4) {
				deselectType(4);
			} else {
				deselectItem(len - 1);
			}
		}
	}

	/**
	 * 选定某一类型导航项
	 * 
	 * @param type
	 */
	public void selectType(int type) {
		// Falls back the same way as deselectType: first to type 4, then to the last child.
		int len = footerContainer.getChildCount();
		if (len > 0) {
			for (int index = 0; index < len; index++) {
				NavItemTag itemTag = (NavItemTag) footerContainer.getChildAt(index).getTag();
				if (itemTag != null && itemTag.type == type) {
					selectItem(index);

					return;
				}
			}
			if (type != 4) {
				selectType(4);
			} else {
				selectItem(len - 1);
			}
		}
	}

	/**
	 * May be null or empty, in which case the constructor built no items.
	 */
	public List<ClipMeta> getFixClip() {
		return fixClip;
	}

	/**
	 * Each item view stores one of these as its view tag, and selection, lookup and click handling
	 * compare its type.
	 */
	public static class NavItemTag {

		public NavItemTag() {
		}

		public NavItemTag(int titleRes, NavIconSet icons, int type) {
			this.titleRes = titleRes;
			this.icons = icons;
			this.type = type;
		}

		/** 标题资源ID */
		int titleRes;

		/** 标题 */
		String title;

		/** 图标集 */
		NavIconSet icons;

		/** 类型 */
		int type;

		/** 栏目ID，默认项没有 */
		String clipId;

		/**
		 * @return the title
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * @param title
		 *            the title to set
		 */
		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * @return the type
		 */
		public int getType() {
			return type;
		}

	}

	/**
	 * 图标集
	 * 
	 */
	public static class NavIconSet {
		/**
		 * A null or empty URL makes bindView, selectItem and deselectItem use the matching local
		 * resource id instead.
		 */
		public NavIconSet() {
		}

		/**
		 * 构造函数
		 * 
		 * @param checkedIconRes
		 * @param uncheckedIconRes
		 */
		NavIconSet(int checkedIconRes, int uncheckedIconRes) {
			this.checkedIconRes = checkedIconRes;
			this.uncheckedIconRes = uncheckedIconRes;
		}

		/** 选中时图标ID */
		int checkedIconRes;

		/** 取消选择时图标ID */
		int uncheckedIconRes;

		/** 选中图标URL */
		String checkIcon;

		/** 取消选择图标URL */
		String unCheckIcon;

	}

	/**
	 * The footer only hands this listener to its collection item's ClickHandler.
	 */
	public static interface ClipClickListener {
		/**
		 * 点击事件
		 * 
		 * @param clip
		 */
		void onClipClicked(ClipMeta clip);

	}

	/**
	 * 导航项选择监听器
	 */
	public static interface NavListener {

		/**
		 * 导航监动作处理
		 * 
		 * @param oldtype
		 * @param itemTag
		 * @param clip
		 * @param callback
		 */
		void onNavigate(int oldtype, NavItemTag itemTag, ClipMeta clip,
				CompletionCallback callback);

		/**
		 * 重复选中事件
		 */
		void onReselect();

	}

	/**
	 * 自定义导航控制器
	 * 
	 */
	public static interface NavController {

		/**
		 * 取得当前选中项
		 * 
		 * @return
		 */
		NavItemTag getCurrentItem();

		/**
		 * 根据类型取得导航数据
		 * 
		 * @param type
		 * @return
		 */
		NavItemTag findTagByType(int type);

		/**
		 * 加入导航项视图
		 * 
		 * @param navItemView
		 */
		void addItemView(NavItemView navItemView);

		/**
		 * 弹出导航项视图
		 * 
		 * @param navItemView
		 */
		void detachItemView(NavItemView navItemView);

		/**
		 * 选中导航项视图
		 * 
		 * @param navItemView
		 */
		void attachItemView(NavItemView navItemView);

	}

	/**
	 * 导航器操作完成回调
	 * 
	 */
	public static interface CompletionCallback {

		/**
		 * 操作完成
		 */
		public void onComplete();

	}
}
