/*
 * Backs a list of portal regions in which the user's current region is marked and the other
 * regions can be picked. Rows come in three kinds: a placeholder when the list is empty, an
 * optional search-guide row at the top, and one row per region bound through RegionViewHolder. The
 * constructor reads the current region id from the application's model and user. Each bind
 * compares that id with the row's region to choose its colours and to decide whether the row gets
 * a RegionSelectListener. setRegions swaps the data and redraws the list.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.main.MainNavigator;

import java.util.ArrayList;
import java.util.List;

public class RegionGuideAdapter extends BaseAdapter {

    /**
     * Never null after the constructor or setRegions, because a null list is replaced by an empty
     * one in both.
     */
    private List<PortalRegion> regions;

    LayoutInflater inflater;

    ZhiyueApplication application;

    Activity activity;

    MainNavigator host;

    View checkedView;

    TextView checkedName;

    /**
     * Starts empty and is filled in the constructor only when the model, the user and the user's
     * region are all present; bind compares it with each row's id.
     */
    String currentRegionId = "";

    /**
     * When true and regions exist, position 0 is the search-guide row and region rows shift down
     * by one.
     */
    private final boolean showSearchGuide;

    /**
     * Decides whether the empty placeholder shows its no-region text; only setRegions changes it.
     */
    private boolean showEmptyText;

    private ZhiyueModel model;
    private User user;

    View selectedView;

    public RegionGuideAdapter(List<PortalRegion> data, LayoutInflater inflater,
                              ZhiyueApplication application, Activity activity, MainNavigator host,
                              boolean showSearchGuide) {
        this.regions = data;
        if (data == null) {
            regions = new ArrayList<PortalRegion>();
        }
        this.inflater = inflater;
        this.application = application;
        this.activity = activity;
        this.host = host;
        this.showSearchGuide = showSearchGuide;
        this.showEmptyText = false;
        model = application.getZhiyueModel();
        if (model != null) {
            user = model.getUser();
            if (user != null) {
                PortalRegion region = user.getRegion();
                if (region != null) {
                    currentRegionId = region.getId();
                }
            }
        }
    }

    public void setRegions(List<PortalRegion> regions, boolean showEmptyText) {
        this.regions = regions;
        if (regions == null) {
            this.regions = new ArrayList<PortalRegion>();
        }
        this.showEmptyText = showEmptyText;
        this.notifyDataSetChanged();
    }

    public String getCurrentRegionId() {
        return this.currentRegionId;
    }

    public void setCurrentRegionId(String currentRegionId) {
        this.currentRegionId = currentRegionId;
    }

    /**
     * An empty list still gives one row, the placeholder. Otherwise the search guide adds a row:
     * for example, 5 regions give 6 rows with the guide and 5 without it.
     */
    @Override
    public int getCount() {
        int regionsCount = regions.size();

        if (regionsCount != 0) {
            return showSearchGuide ? regionsCount + 1 : regionsCount;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The empty placeholder is checked before the guide, so an empty list never shows the
        // guide even when showSearchGuide is true.
        if (position == 0 && (regions == null || regions.size() == 0)) {
            return 1;

        } else if (position == 0 && showSearchGuide) {
            return 2;
        }

        return 0;
    }

    /**
     * Must cover the types 0, 1 and 2 that getItemViewType returns.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 1:
                // The placeholder and guide rows are inflated anew on each call instead of reusing
                // convertView.
                convertView = inflater.inflate(R.layout.region_empty_item, null);
                if (showEmptyText) {
                    convertView.findViewById(R.id.no_region_text)
                            .setVisibility(View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.no_region_text)
                            .setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                convertView = inflater.inflate(R.layout.region_search_guide_item,
                        null);
                if (convertView != null) {
                    convertView.setOnClickListener(new SearchGuideClickListener(this));
                }
                break;
            default:
                // Maps a list position to an index in regions; with the guide shown, position 3
                // reads regions index 2.
                int realPosition = showSearchGuide ? position - 1 : position;
                PortalRegion portalRegion = regions.get(realPosition);

                // A recycled placeholder or guide view carries no RegionViewHolder tag, so it is
                // replaced instead of cast.
                if (convertView == null
                        || !(convertView.getTag() instanceof RegionViewHolder)) {
                    convertView = newItemView();
                }

                RegionViewHolder holder = (RegionViewHolder) convertView.getTag();
                holder.bind(portalRegion);
        }

        return convertView;
    }

    private View newItemView() {
        View portalView = inflater.inflate(R.layout.region_guide_list_item, null);
        portalView.setTag(new RegionViewHolder(portalView));
        return portalView;
    }

    class RegionViewHolder {
        final RegionGuideAdapter adapter = RegionGuideAdapter.this;
        View view;
        TextView name;
        View moveArea;
        ImageView checkedIcon;

        public RegionViewHolder(View view) {
            this.view = view;
            this.name = (TextView) view.findViewById(R.id.text_name);
            this.moveArea = view.findViewById(R.id.move_area);
            this.checkedIcon = (ImageView) view.findViewById(R.id.image_checked);
        }

        public void bind(final PortalRegion portalRegion) {
            // In city mode the row shows the user's big-city area name instead of the region's own
            // name.
            if (!RegionGuideAdapter.this.model.isCity()) {
                // Regions with either of these two names are shown with blank text.
                if ("未选地区".equals(portalRegion.getName()) || "未选小区".equals(portalRegion.getName())) {
                    name.setText("");
                } else {
                    name.setText(portalRegion.getName());
                }
            } else {
                name.setText(RegionGuideAdapter.this.user.getBigcityAreaName());
            }

            // The current region's row records its views on the adapter, gets the highlight
            // colours and the check icon, and has no click listener, so picking it again does
            // nothing.
            if (StringUtils.equals(currentRegionId, portalRegion.getId())) {
                // The listener must be cleared because a recycled row may still hold one from the
                // region it showed before.
                moveArea.setOnClickListener(null);
                RegionGuideAdapter.this.checkedView = checkedIcon;
                RegionGuideAdapter.this.selectedView = moveArea;
                RegionGuideAdapter.this.checkedName = name;

                name.setTextColor(activity.getResources().getColor(
                        R.color.iOS7_g__district));
                moveArea.setBackgroundColor(Color.parseColor("#eeeeee"));
                checkedIcon.setVisibility(View.VISIBLE);
            } else {
                name.setTextColor(activity.getResources().getColor(
                        R.color.font_black));
                moveArea.setBackgroundColor(activity.getResources().getColor(
                        R.color.bg_white));
                checkedIcon.setVisibility(View.GONE);

                // A new listener is built on each bind so that it always carries this row's
                // current region.
                moveArea.setOnClickListener(new RegionSelectListener(this, portalRegion));
            }
        }
    }
}
