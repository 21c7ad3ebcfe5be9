/*
 * Sets up row holders for a load-more list of service providers on top of LoadMoreListAdapter. The
 * constructor works out a thumbnail size from the screen width so that three square image frames
 * and fixed margins fit across one row. createHolder looks up every row view once and gives each
 * of the three image frames that size. getItemWidth exposes the same size so other code can size
 * images to match.
 */
package com.dormevio.zhiyue.android.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.ListItemAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;

/**
 * ProviderMeta is the class's own type parameter and becomes the item type of LoadMoreListAdapter.
 */
public class ServiceProviderAdapter<ProviderMeta> extends
		LoadMoreListAdapter<ProviderMeta> {
	/**
	 * Public fields let any code that holds the holder reach the row's views directly.
	 */
	public class ServiceProviderViewHolder extends ListItemAdapter.ListItemHolder {
		/** 头像 */
		public RoundImageView portraitImage;
		/** 认证图标 */
		public ImageView verifiedIcon;
		public TextView subtitle;
		/** 年龄 */
		public TextView ageText;
		/** 昵称 */
		public TextView nameText;
		/** 服务对象 */
		public TextView serviceObjText;
		/** 服务1 */
		public TextView service1Text;
		/** 服务2 */
		public TextView service2Text;
		/** 服务3 */
		public TextView service3Text;
		/** 距离 */
		public TextView distanceText;
		/** 简述 */
		public TextView descText;
		/** 服务图片1 */
		public RoundImageView image1;
		/** 服务图片2 */
		public RoundImageView image2;
		/** 服务图片3 */
		public RoundImageView image3;
		/** 服务1的花费 */
		public TextView money1Text;
		/** 服务2的花费 */
		public TextView money2Text;
		/** 服务3的花费 */
		public TextView money3Text;
		/** 图片容器布局 */
		public LinearLayout imageContainer;
		/** 服务图片布局1 */
		public FrameLayout frame1;
		/** 服务图片布局2 */
		public FrameLayout frame2;
		/** 服务图片布局3 */
		public FrameLayout frame3;
		/** 关注数 */
		public TextView attentionText;
		/** 订单数 */
		public TextView orderNumberText;
		/** 评价数 */
		public TextView numberText;
		public RatingBar ratingBar;
		/** 电话 */
		public TextView telephoneText;
		/** 担保交易 */
		public TextView guaranteeText;
		/** 打电话布局 */
		public View callLayout;

	}

	// 图片的左，中，右间距
	private int left = 71, spacing = 20, right = 15;
	// 缩略图的宽度
	private int itemWidth = 0;
	/**
	 * Read once in the constructor to turn the dp margins into pixels.
	 */
	float density;

	public ServiceProviderAdapter(Activity context, int layoutId,
			LoadMoreListView listView, View footerView,
			ListItemAdapter.ListItemListener listener,
			LoadMoreListAdapter.LoadMoreCallback loadMoreCallback) {
		super(context, layoutId, listView, footerView, listener,
				loadMoreCallback);

		// Density is the pixel-per-dp factor, e.g. 3.0 on a screen with three pixels per dp.
		density = context.getResources().getDisplayMetrics().density;
		// The three margins add up to 71 + 20 + 15 = 106 dp. On a 1080-pixel-wide screen with
		// density 3 that is 318 px, which leaves 762 px, so each thumbnail is 254 px. The int cast
		// drops any fraction of a pixel.
		itemWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels - density
				* (left + spacing + right)) / 3);
	}

	/**
	 * Returns the pixel size computed in the constructor; the frames use it for both width and
	 * height.
	 */
	public int getItemWidth() {
		return itemWidth;
	}

	@Override
	public ListItemAdapter.ListItemHolder createHolder(View convertView) {
		// Each view is found once per call; a cast throws ClassCastException if the layout uses an
		// incompatible widget for an id.
		ServiceProviderViewHolder h = new ServiceProviderViewHolder();

		h.portraitImage = (RoundImageView) convertView
				.findViewById(R.id.riv_isa);
		h.subtitle = (TextView) convertView.findViewById(R.id.tv_isa_sub);
		h.verifiedIcon = (ImageView) convertView.findViewById(R.id.iv_isa_v);
		h.ageText = (TextView) convertView.findViewById(R.id.tv_isa_age);
		h.attentionText = (TextView) convertView
				.findViewById(R.id.tv_isa_attention);
		h.numberText = (TextView) convertView.findViewById(R.id.tv_isa_number);
		h.nameText = (TextView) convertView.findViewById(R.id.tv_isa_name);
		h.serviceObjText = (TextView) convertView.findViewById(R.id.tv_isa_service_obj);
		h.service1Text = (TextView) convertView
				.findViewById(R.id.tv_isa_service1);
		h.service2Text = (TextView) convertView
				.findViewById(R.id.tv_isa_service2);
		h.service3Text = (TextView) convertView
				.findViewById(R.id.tv_isa_service3);
		h.distanceText = (TextView) convertView
				.findViewById(R.id.tv_isa_distance);
		h.descText = (TextView) convertView.findViewById(R.id.tv_isa_desc);
		h.image1 = (RoundImageView) convertView.findViewById(R.id.iv_isa_image1);
		h.image2 = (RoundImageView) convertView.findViewById(R.id.iv_isa_image2);
		h.image3 = (RoundImageView) convertView.findViewById(R.id.iv_isa_image3);
		h.money1Text = (TextView) convertView
				.findViewById(R.id.tv_isa_money1);
		h.money2Text = (TextView) convertView
				.findViewById(R.id.tv_isa_money2);
		h.money3Text = (TextView) convertView
				.findViewById(R.id.tv_isa_money3);
		h.frame1 = (FrameLayout) convertView.findViewById(R.id.fl_isa_image1);
		h.frame2 = (FrameLayout) convertView.findViewById(R.id.fl_isa_image2);
		h.frame3 = (FrameLayout) convertView.findViewById(R.id.fl_isa_image3);
		h.imageContainer = (LinearLayout) convertView
				.findViewById(R.id.ll_isa_image_container);
		// Each frame gets its own params object, itemWidth by itemWidth with weight 1. A view
		// keeps the params object it is given, so a shared object would tie the three frames
		// together.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(itemWidth,
				itemWidth, 1f);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(itemWidth,
				itemWidth, 1f);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(itemWidth,
				itemWidth, 1f);
		// The size is applied when the holder is made, not when row data is bound.
		h.frame1.setLayoutParams(params1);
		h.frame2.setLayoutParams(params2);
		h.frame3.setLayoutParams(params3);
		h.orderNumberText = (TextView) convertView
				.findViewById(R.id.tv_isa_order_number);
		h.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_isa_number);
		h.telephoneText = (TextView) convertView.findViewById(R.id.tv_isa_telephone);
		h.guaranteeText  = (TextView) convertView.findViewById(R.id.tv_isa_guan);
		// Kept as a plain View, so the layout may use any view type for the call area.
		h.callLayout = convertView.findViewById(R.id.ll_isa_call);

		return h;
	}

}
