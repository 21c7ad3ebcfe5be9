/*
 * Handles a tap on a top-level category row in the sort panel. The row's index comes from the view
 * tag. The previously selected row, if any, loses its highlight and the tapped row gains it. The
 * sub-categories for the chosen category are then fetched from the sort manager and handed to the
 * sub-category adapter, and the category index is recorded.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class SortCategoryClickListener implements View.OnClickListener {
    final SecondFilterView.SortPanel.CategoryAdapter sortItemHolder;

    SortCategoryClickListener(SecondFilterView.SortPanel.CategoryAdapter adapter) {
        this.sortItemHolder = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The tag must hold the row's Integer index into the adapter's list.
        Integer position = (Integer) v.getTag();
        // The old row is cleared even when it is the tapped row; the lines after it set the row
        // selected again, so a repeated tap ends selected.
        if (sortItemHolder.owner.selectedCategoryView != null) {
            sortItemHolder.owner.selectedCategoryView.findViewById(R.id.rl_iscll_item).setSelected(false);
            sortItemHolder.owner.selectedCategoryView.findViewById(R.id.tv_iscll_title).setSelected(false);
        }
        sortItemHolder.owner.selectedCategoryView = v;
        sortItemHolder.owner.selectedCategoryView.findViewById(R.id.rl_iscll_item).setSelected(true);
        sortItemHolder.owner.selectedCategoryView.findViewById(R.id.tv_iscll_title).setSelected(true);
        IdNameMeta idname = sortItemHolder.list.get(position);
        // Sub-categories are looked up by the tapped category's id and shown together with that
        // category.
        List<IdNameMeta> list = sortItemHolder.owner.sortManager.getSortSubList(idname.getId());
        sortItemHolder.owner.subCategoryAdapter.setCategory(idname, list);
        sortItemHolder.owner.categoryIndex = position;
        NBSEventTraceEngine.onClickEventExit();
    }
}
