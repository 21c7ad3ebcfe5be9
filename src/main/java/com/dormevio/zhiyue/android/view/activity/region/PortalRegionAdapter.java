/*
 * Feeds a region list view with three kinds of row: an empty-state row when there are no regions,
 * an optional search row on top, and region rows. Region rows are built with a RegionViewHolder
 * kept as the view's tag. Each bind marks the current region and wires every other row to a
 * PortalRegionItemClickListener that carries a fresh RegionSelectCallback. The holder exposes the
 * adapter, so those callbacks can reach its activity, application and optional dialog.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.main.MainNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 门户地域adapter
 */
public class PortalRegionAdapter extends BaseAdapter {

	/**
	 * Never null after either constructor or setRegions, since a null list is swapped for an empty
	 * one; getCount relies on this.
	 */
	private List<PortalRegion> regions;
	LayoutInflater inflater;
	ZhiyueApplication application;
	Activity activity;
	MainNavigator mainNavigator;
	/**
	 * Only matters when regions exist; then position 0 becomes the search row and every region row
	 * shifts down by one.
	 */
	private final boolean showSearchHeader;

	/**
	 * Compared with each region's id in bind, where the matching row is highlighted and made
	 * unclickable; it is also passed to the search dialog.
	 */
	String currentRegionId;
	/**
	 * Starts false in both constructors; only setRegions can turn it on, and it only changes the
	 * empty row.
	 */
	private boolean showNoRegionText;
	/**
	 * Only the second constructor sets this; otherwise it stays null, and RegionSelectCallback
	 * dismisses it only when it is non-null.
	 */
	Dialog dialog;

	public PortalRegionAdapter(List<PortalRegion> regions,
			LayoutInflater inflater, ZhiyueApplication application,
			Activity activity, MainNavigator mainNavigator,
			boolean showSearchHeader, String currentRegionId) {
		this.regions = regions;
		if (regions == null) {
			this.regions = new ArrayList<PortalRegion>();
		}
		this.inflater = inflater;
		this.application = application;
		this.activity = activity;
		this.mainNavigator = mainNavigator;
		this.showSearchHeader = showSearchHeader;
		this.currentRegionId = currentRegionId;
		this.showNoRegionText = false;
	}

	public PortalRegionAdapter(List<PortalRegion> regions,
			LayoutInflater inflater, ZhiyueApplication application,
			Activity activity, MainNavigator mainNavigator,
			boolean showSearchHeader, String currentRegionId, Dialog dialog) {
		this.regions = regions;
		if (regions == null) {
			this.regions = new ArrayList<PortalRegion>();
		}
		this.inflater = inflater;
		this.application = application;
		this.activity = activity;
		this.mainNavigator = mainNavigator;
		this.showSearchHeader = showSearchHeader;
		this.currentRegionId = currentRegionId;
		this.showNoRegionText = false;
		this.dialog = dialog;
	}

	/**
	 * Replaces the whole list (null becomes empty) and redraws; showNoRegionText decides whether
	 * the empty row shows its message.
	 */
	public void setRegions(List<PortalRegion> regions, boolean showNoRegionText) {
		this.regions = regions;
		if (regions == null) {
			this.regions = new ArrayList<PortalRegion>();
		}
		this.showNoRegionText = showNoRegionText;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list yields a single empty row and no search row, even when showSearchHeader is
		// set. Example: 3 regions give 4 rows with a header and 3 without.
		if (regions.size() == 0) {
			return 1;
		} else if (showSearchHeader) {
			return regions.size() + 1;
		} else {
			return regions.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Must agree with getCount: position 0 is the empty row (type 1) when there are no
		// regions, else the search row (type 2) when enabled; all other positions are region rows
		// (type 0).
		if (position == 0 && (regions == null || regions.size() == 0)) {// empty
																		// view
			return 1;
		}
		if (position == 0 && showSearchHeader) { // search view
			return 2;
		}
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Three types, matching the values getItemViewType returns, so the list recycles each kind
		// of row separately.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; rows read regions directly, and the id is just the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
		case 1:
			// Empty and search rows are inflated fresh on every call rather than reused.
			convertView = inflater.inflate(R.layout.region_empty_item, null);
			if (showNoRegionText) {
				convertView.findViewById(R.id.no_region_text).setVisibility(
						View.VISIBLE);
			} else {
				// INVISIBLE keeps the text's space in the layout, unlike GONE.
				convertView.findViewById(R.id.no_region_text).setVisibility(
						View.INVISIBLE);
			}
			break;
		case 2:
			convertView = inflater.inflate(R.layout.region_search_item, null);
			if (convertView != null) {
				convertView.setOnClickListener(new RegionSearchClickListener(
						this));
			}
			break;
		default:
			// Skip past the search row. With a header, position 1 maps to regions[0].
			if (showSearchHeader)
				position--;
			PortalRegion region = regions.get(position);
			// Reuse a view only if it already carries a holder; otherwise build one, so the cast
			// below always finds a holder.
			if (convertView == null
					|| !(convertView.getTag() instanceof RegionViewHolder)) {
				convertView = createItemView();
			}
			((RegionViewHolder) convertView.getTag()).bind(region);
			break;
		}

		return convertView;
	}

	/**
	 * The holder stored as the tag is what getView checks to decide whether a view can be reused.
	 */
	private View createItemView() {
		View convertView = inflater.inflate(R.layout.region_list_item, null);
		RegionViewHolder holder = new RegionViewHolder(convertView);
		convertView.setTag(holder);
		return convertView;
	}

	class RegionViewHolder {
		/**
		 * Lets package classes such as RegionSelectCallback reach the adapter's activity,
		 * application and dialog.
		 */
		final PortalRegionAdapter adapter = PortalRegionAdapter.this;
		TextView name;
		TextView distanceView;
		ImageView checkedView;
		View moveArea;
		View view;

		public RegionViewHolder(View convertView) {
			view = convertView;
			name = (TextView) convertView.findViewById(R.id.text_name);
			moveArea = convertView.findViewById(R.id.move_area);
			checkedView = (ImageView) convertView
					.findViewById(R.id.image_checked);
			distanceView = (TextView) convertView
					.findViewById(R.id.text_distance);
		}

		/**
		 * Sets every visual property and the click listener in both branches, because a recycled
		 * view may still carry another region's state.
		 */
		public void bind(PortalRegion region) {
			name.setText(region.getName());
			// Example: a distance of 350 shows "350米"; 0 or less hides the label entirely.
			if (region.getDistance() > 0) {
				distanceView.setText(region.getDistance() + "米");
				distanceView.setVisibility(View.VISIBLE);
			} else {
				distanceView.setVisibility(View.GONE);
			}
			RegionSelectCallback selectCallback = new RegionSelectCallback(this);
			// The current region is highlighted and checked, and its listener is cleared so
			// tapping it does nothing; any other region gets a listener carrying the region and
			// the callback.
			if (StringUtils.equals(currentRegionId, region.getId())) {
				moveArea.setOnClickListener(null);
				name.setTextColor(activity.getResources().getColor(
						R.color.iOS7_c0));
				checkedView.setVisibility(View.VISIBLE);
			} else {
				name.setTextColor(activity.getResources().getColor(
						R.color.font_black));
				checkedView.setVisibility(View.GONE);
				moveArea.setOnClickListener(new PortalRegionItemClickListener(this,
						region, selectCallback));
			}
		}
	}

}
