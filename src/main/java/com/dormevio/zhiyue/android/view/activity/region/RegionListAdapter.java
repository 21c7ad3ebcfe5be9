/*
 * Binds one region into a row of the region panel's list. It shows the region's name and its
 * distance in metres, and sets the arrow, title and distance as selected only when the row's
 * position matches the panel's stored position. It also attaches a RegionItemClickListener that
 * carries the item and its holder.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.commen.ItemViewBinder;
import com.dormevio.zhiyue.android.view.commen.ListItemAdapter;

class RegionListAdapter extends ItemViewBinder<PortalRegion> {
    final SecondFilterView.RegionPanel regionHolder;
    final SecondFilterView filterView;

    RegionListAdapter(SecondFilterView.RegionPanel regionHolder, SecondFilterView secondFilterView) {
        this.regionHolder = regionHolder;
        this.filterView = secondFilterView;
    }

    @Override
    public void bindView(View convertView, PortalRegion item, ListItemAdapter.ViewHolder vh) {
        // A null item leaves the row untouched, with no text, selection or listener set.
        if (item != null) {
            if (convertView == null)
                convertView = View.inflate(this.regionHolder.filterView.context, R.layout.item_second_region_layout, null);
            TextView titleView = (TextView) convertView.findViewById(R.id.tv_isrl_title);
            TextView distanceView = (TextView) convertView.findViewById(R.id.tv_isrl_sub);
            titleView.setText(item.getName());
            // For example, a distance of 350 shows as 350m.
            distanceView.setText(item.getDistance() + "m");
            // Selection is set in both branches because rows are recycled; a reused row must drop
            // the highlight from the position it showed before.
            if (regionHolder.position == vh.getPosition()) {
                convertView.findViewById(R.id.view_arrow).setSelected(true);
                titleView.setSelected(true);
                distanceView.setSelected(true);
            } else {
                convertView.findViewById(R.id.view_arrow).setSelected(false);
                titleView.setSelected(false);
                distanceView.setSelected(false);
            }
            // A new listener on each bind keeps the tap tied to this row's item and holder.
            convertView.setOnClickListener(new RegionItemClickListener(this, item, vh));
        }
    }
}
