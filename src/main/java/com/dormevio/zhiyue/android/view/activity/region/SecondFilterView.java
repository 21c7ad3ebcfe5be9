/*
 * Ties four panels to one filter container and a mask, with each panel finding its own views in
 * the activity by id. Every panel holds a back reference to this object, so it can close the whole
 * filter and reach the ITABImp listeners that the activity assigns after construction; a choice
 * leaves through those listeners. toggle and hide together keep at most one panel visible. The
 * region panel loads its first page on its first open, and the sort panel queries the category
 * tree on every open while its category list is still empty.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandType;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.view.commen.ListItemAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.RegionSetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The drop-down panels over the goods list (trade type, area, category, filter options); one is
 * open at a time, over a mask that closes it.
 */
public class SecondFilterView {
    final Context context;
    final View view;
    final View mask;
    /**
     * The four listeners are assigned by the owning activity after the constructor has run; until
     * then they are null.
     */
    ITABImp tradeTypeListener;
    ITABImp regionListener;
    ITABImp sortListener;
    ITABImp filterListener;
    final TradeTypePanel tradeTypePanel;
    final RegionPanel regionPanel;
    final SortPanel sortPanel;
    final OptionPanel optionPanel;

    /**
     * The activity's content view must already contain the container, the mask and every panel's
     * views, because all of them are looked up by id here; the final hide starts with everything
     * closed.
     */
    SecondFilterView(Activity activity, String clipId) {
        context = activity;
        view = activity.findViewById(R.id.goods_filter);
        mask = activity.findViewById(R.id.goods_mask);
        tradeTypePanel = new TradeTypePanel(this, activity);
        regionPanel = new RegionPanel(this, activity);
        sortPanel = new SortPanel(this, activity, clipId);
        optionPanel = new OptionPanel(this, activity);
        hide();
    }

    /** Opens the panel, or closes it when it is the one open. */
    void toggle(Panel panel) {
        // Visibility has to be read before hide, because hide makes every panel GONE. For example,
        // with the area panel open, tapping area gives open true, everything closes, and nothing
        // reopens. With area open, tapping category gives open false for category, so category
        // opens in its place.
        boolean open = panel.view.getVisibility() == View.VISIBLE;
        hide();
        if (!open) {
            view.setVisibility(View.VISIBLE);
            panel.view.setVisibility(View.VISIBLE);
            // onShow runs after the panel is visible and again on every open, so the subclasses
            // decide for themselves whether a load is needed.
            panel.onShow();
        }
    }

    public void hide() {
        // Hides the container as well as every panel; the mask is not touched here.
        view.setVisibility(View.GONE);
        for (Panel panel : new Panel[]{tradeTypePanel, regionPanel, sortPanel, optionPanel}) {
            panel.view.setVisibility(View.GONE);
        }
    }

    /**
     * Common base of the four panels: view is the panel's root, and onShow is the hook toggle
     * calls on each open. Nothing in this class reads selectedView or position.
     */
    static class Panel {
        final SecondFilterView filterView;
        final View view;
        View selectedView;
        int position;

        Panel(SecondFilterView filterView, View view) {
            this.filterView = filterView;
            this.view = view;
        }

        void onShow() {
        }

        /**
         * Closes the whole filter, not just this panel.
         */
        void hide() {
            filterView.hide();
        }
    }

    /** Rows of one layout, one per entry; the row's tag is its position. */
    abstract static class RowAdapter<T> extends BaseAdapter {
        final Context context;
        final int layout;
        List<T> list;
        /**
         * Starts at 0, so before any update the first row counts as selected; passing -1 to update
         * leaves no row highlighted.
         */
        int selected;

        RowAdapter(Context context, int layout, List<T> list) {
            this.context = context;
            this.layout = layout;
            this.list = list;
        }

        /**
         * Only the highlight changes; the list itself stays the same.
         */
        void update(int selectedPosition) {
            selected = selectedPosition;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public T getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            // Rows are recycled, so bind must reset every state it sets; the subclasses reset
            // text, color or selection on each call.
            if (row == null) {
                row = LayoutInflater.from(context).inflate(layout, parent, false);
            }
            // The tag is rewritten on every call because a recycled row may still carry its old
            // position.
            row.setTag(position);
            bind(row, list.get(position), position);
            return row;
        }

        abstract void bind(View row, T item, int position);
    }

    /**
     * Lists the trade type names from the second_trade_types string array; the goods list labels
     * each row by indexing the same array.
     */
    static class TradeTypePanel extends Panel {
        final List<String> tradeTypes;
        final RowAdapter<String> adapter;

        TradeTypePanel(SecondFilterView filterView, Activity activity) {
            super(filterView, activity.findViewById(R.id.filter_trade_list));
            tradeTypes = Arrays.asList(activity.getResources().getStringArray(R.array.second_trade_types));
            // Color follows selected, which stays 0 until update is called, so the first trade
            // type starts highlighted.
            adapter = new RowAdapter<String>(activity, R.layout.item_second_text_layout, tradeTypes) {
                @Override
                void bind(View row, String item, int position) {
                    ((TextView) row).setText(item);
                    ((TextView) row).setTextColor(context.getResources().getColor(
                            position == selected ? R.color.iOS7_d__district : R.color.font_black));
                }
            };
            ((ListView) view).setAdapter(adapter);
            ((ListView) view).setOnItemClickListener(new FilterItemClickListener(this, filterView));
        }
    }

    /** The portal's regions as areas, page by page, after a leading "all areas" row. */
    static class RegionPanel extends Panel {
        /**
         * onShow treats null as not loaded yet; nothing in this file assigns it.
         */
        PortalRegions regions;
        final RegionSetter regionLoader;
        final RegionPagingListener pagingListener;
        final LoadMoreListAdapter<PortalRegion> regionAdapter;

        RegionPanel(SecondFilterView filterView, Activity activity) {
            super(filterView, activity.findViewById(R.id.filter_area_list));
            // The application singleton is used here, not the activity's own application object.
            ZhiyueApplication app = ZhiyueApplication.getInstance();
            regionLoader = new RegionSetter(app.getZhiyueModel(), app);
            // The load callback is bound to this panel, so loaded pages report back to it.
            pagingListener = new RegionPagingListener(this, filterView, new RegionLoadCallback(this, filterView));
            // The panel root must be a LoadMoreListView. The adapter starts with no data, binds
            // rows through RegionListAdapter and asks pagingListener for further pages.
            regionAdapter = new LoadMoreListAdapter<PortalRegion>(activity, R.layout.item_second_region_layout,
                    (LoadMoreListView) view, null, new RegionListAdapter(this, filterView), pagingListener) {
                @Override
                public ListItemAdapter.ListItemHolder createHolder(View convertView) {
                    return new ListItemAdapter.ListItemHolder();
                }
            };
        }

        @Override
        void onShow() {
            // Only the first open triggers a refresh; later opens just redraw what is already
            // there.
            if (regions == null) {
                pagingListener.onRefresh(false);
            } else {
                regionAdapter.notifyDataSetChanged();
            }
        }
    }

    /** Loads a clip's category tree; row 0 of each sub-list stands for the whole category. */
    static class SortManager {
        List<IdNameMeta> sortList = new ArrayList<IdNameMeta>();
        Map<String, List<IdNameMeta>> subLists = new HashMap<String, List<IdNameMeta>>();

        /**
         * The new list and map are built first and swapped in only at the end, so an exception
         * from the model leaves the previous tree in place. Each sub-list puts the category itself
         * first and then its children: category A with children a1 and a2 gives [A, a1, a2]. A
         * repeated id keeps both entries in the top list, but only the last sub-list survives in
         * the map. When the method returns, the value is always TRUE.
         */
        Boolean getAllSecondHandTypes(String clipId) throws Exception {
            List<IdNameMeta> list = new ArrayList<IdNameMeta>();
            Map<String, List<IdNameMeta>> subs = new HashMap<String, List<IdNameMeta>>();
            for (SecondHandType type : ZhiyueApplication.getInstance().getZhiyueModel().getSecondHandTypes(clipId)) {
                list.add(type);
                List<IdNameMeta> sub = new ArrayList<IdNameMeta>();
                sub.add(type);
                sub.addAll(type.children);
                subs.put(type.getId(), sub);
            }
            sortList = list;
            subLists = subs;
            return Boolean.TRUE;
        }

        List<IdNameMeta> getSortList() {
            return sortList;
        }

        /**
         * Returns null for an id that is not in the last loaded tree.
         */
        List<IdNameMeta> getSortSubList(String id) {
            return subLists.get(id);
        }
    }

    /**
     * Shows categories in one list and the chosen category's sub-list in another. Both indexes
     * start at -1, so nothing is highlighted until a choice is made.
     */
    static class SortPanel extends Panel {
        final String clipId;
        final SortManager sortManager = new SortManager();
        final CategoryAdapter categoryAdapter;
        final SubCategoryAdapter subCategoryAdapter;
        View selectedCategoryView;
        int categoryIndex = -1;
        int subCategoryIndex = -1;

        SortPanel(SecondFilterView filterView, Activity activity, String clipId) {
            super(filterView, activity.findViewById(R.id.filter_sort_panel));
            this.clipId = clipId;
            categoryAdapter = new CategoryAdapter(this, activity);
            subCategoryAdapter = new SubCategoryAdapter(this, activity);
            ((ListView) activity.findViewById(R.id.filter_category_list)).setAdapter(categoryAdapter);
            ((ListView) activity.findViewById(R.id.filter_sub_list)).setAdapter(subCategoryAdapter);
        }

        /** Highlights the category and sub-category chosen last. */
        @Override
        void onShow() {
            categoryAdapter.update(categoryIndex);
            subCategoryAdapter.update(subCategoryIndex);
            // The category list stays empty until the query's callback fills it, so while it is
            // empty every open starts the query again.
            if (categoryAdapter.list.isEmpty()) {
                new SecondHandTypesQuery(this, filterView).setCallback(new SortListCallback(this, filterView)).start();
            }
        }

        static class CategoryAdapter extends RowAdapter<IdNameMeta> {
            final SortPanel owner;

            CategoryAdapter(SortPanel owner, Context context) {
                super(context, R.layout.item_second_category_layout, new ArrayList<IdNameMeta>());
                this.owner = owner;
            }

            /**
             * The list reference is replaced rather than copied, so the caller's list is what the
             * rows show.
             */
            void setData(List<IdNameMeta> data) {
                list = data;
                notifyDataSetChanged();
            }

            @Override
            void bind(View row, IdNameMeta item, int position) {
                ((TextView) row.findViewById(R.id.tv_iscll_title)).setText(item.getName());
                row.findViewById(R.id.tv_iscll_title).setSelected(position == selected);
                // A new listener is set on every bind so recycled rows never keep a stale one; it
                // receives the adapter, and the position stays readable from the row tag that
                // getView sets.
                row.setOnClickListener(new SortCategoryClickListener(this));
            }
        }

        static class SubCategoryAdapter extends RowAdapter<IdNameMeta> {
            final SortPanel owner;
            /**
             * Set together with the list in setCategory; it is the category whose sub-list is
             * currently shown.
             */
            IdNameMeta parentCategory;

            SubCategoryAdapter(SortPanel owner, Context context) {
                super(context, R.layout.item_second_sub_layout, new ArrayList<IdNameMeta>());
                this.owner = owner;
            }

            void setCategory(IdNameMeta parent, List<IdNameMeta> subs) {
                parentCategory = parent;
                list = subs;
                notifyDataSetChanged();
            }

            @Override
            void bind(View row, IdNameMeta item, int position) {
                ((TextView) row.findViewById(R.id.tv_issl_title)).setText(position == 0
                        ? context.getString(R.string.category_all) : item.getName());
                // The highlight goes on both the row's marker view and its title, so both have to
                // follow selected.
                row.findViewById(R.id.view_issl).setSelected(position == selected);
                row.findViewById(R.id.tv_issl_title).setSelected(position == selected);
                row.setOnClickListener(new SortSubItemClickListener(this));
            }
        }
    }

    /** New or used, a price range and the urgent flag; applying them goes to the filter listener. */
    static class OptionPanel extends Panel {
        OptionPanel(SecondFilterView filterView, Activity activity) {
            super(filterView, activity.findViewById(R.id.filter_option_panel));
            view.findViewById(R.id.option_ok).setOnClickListener(v -> apply());
        }

        /**
         * Every control is read on each apply, so the option reflects the whole panel, including
         * fields the user left untouched.
         */
        void apply() {
            FilterOption option = new FilterOption();
            int checked = ((RadioGroup) view.findViewById(R.id.option_new)).getCheckedRadioButtonId();
            // No checked radio button gives null, meaning no new-or-used condition; for example, a
            // checked id of option_new_used gives FALSE.
            option.isNew = checked == R.id.option_new_new ? Boolean.TRUE : checked == R.id.option_new_used ? Boolean.FALSE : null;
            option.minPrice = price(R.id.option_min_price);
            option.maxPrice = price(R.id.option_max_price);
            // A checked box becomes 1 and an unchecked one becomes 0.
            option.filterFlag = ((CheckBox) view.findViewById(R.id.option_flag)).isChecked() ? 1 : 0;
            // The filter closes before the listener runs; if no filter listener is set, the chosen
            // option is dropped.
            hide();
            if (filterView.filterListener != null) {
                filterView.filterListener.switchFilter(option);
            }
        }

        Integer price(int id) {
            String text = ((EditText) view.findViewById(id)).getText().toString().trim();
            // Text that is blank after trimming gives null, meaning no limit; any other text is
            // parsed as an Integer.
            return text.isEmpty() ? null : Integer.valueOf(text);
        }
    }
}
