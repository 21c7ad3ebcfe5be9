/*
 * Handles a tap on a sub-category row in the sort panel. The row's index comes from the view tag,
 * and the highlight moves from the previously selected row to this one. The entry's id and a
 * display name go to the filter view's sort listener, then the panel closes and the sub-category
 * index is stored.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SortSubItemClickListener implements View.OnClickListener {
    final SecondFilterView.SortPanel.SubCategoryAdapter subItemHolder;

    SortSubItemClickListener(SecondFilterView.SortPanel.SubCategoryAdapter adapter) {
        this.subItemHolder = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Integer position = (Integer) v.getTag();
        if (this.subItemHolder.owner.selectedView != null) {
            this.subItemHolder.owner.selectedView.findViewById(R.id.view_issl).setSelected(false);
            this.subItemHolder.owner.selectedView.findViewById(R.id.tv_issl_title).setSelected(false);
        }
        this.subItemHolder.owner.selectedView = v;
        this.subItemHolder.owner.selectedView.findViewById(R.id.view_issl).setSelected(true);
        this.subItemHolder.owner.selectedView.findViewById(R.id.tv_issl_title).setSelected(true);
        // The tag's Integer index picks the entry. The id sent is always the entry's, but the name
        // differs: position 0 sends the parent category's name, and position 2 sends that entry's
        // own name.
        IdNameMeta idNameMeta = this.subItemHolder.list.get(position);
        // The first entry stands for the whole parent category
        this.subItemHolder.owner.filterView.sortListener.switchSort(idNameMeta.getId(), position == 0 ? this.subItemHolder.parentCategory.getName() : idNameMeta.getName());
        this.subItemHolder.owner.hide();
        this.subItemHolder.owner.subCategoryIndex = position;
        NBSEventTraceEngine.onClickEventExit();
    }
}
