/*
 * Lists a clip's second-hand goods in a paged LoadMoreListView. A search query is used when the
 * intent carries a keyword, and a list query otherwise. The filter state lives in this activity's
 * fields: tab taps open SecondFilterView panels, whose ITABImp listeners write these fields and
 * reload from the first page. loadData hands each query this activity and a reset flag, and only
 * the result of the most recently started query is applied.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.commen.ItemViewBinder;
import com.dormevio.zhiyue.android.view.commen.ListItemAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

/**
 * The second-hand goods of a clip (those matching a keyword when one is given), page by page,
 * under a tab bar whose panels filter them on the backend.
 */
public class SecondGoodsListActivity extends Activity {
    String clipId;
    String keyword;
    String typeId;
    String areaId;
    int tradeType;
    String sortType;
    Boolean isNew;
    Integer minPrice;
    Integer maxPrice;
    int filterFlag;
    int size = 6;
    /**
     * Holds the count that the last applied load reported.
     */
    int offset;
    LoadMoreListView listView;
    SecondFilterView filterView;
    TextView tradeTypeText;
    ListItemAdapter<SecondHandsListItems.Item> adapter;
    /**
     * The most recently started query; results from any other query are ignored.
     */
    ApiTaskHelper<SecondHandsListItems> lastQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_goods_list_activity);
        clipId = getIntent().getStringExtra("clipId");
        keyword = getIntent().getStringExtra("keyword");
        // The title shows the keyword only when one was given; otherwise the layout's own title
        // stays.
        if (StringUtils.isNotBlank(keyword)) {
            ((TextView) findViewById(R.id.goods_title)).setText(keyword);
        }
        listView = (LoadMoreListView) findViewById(R.id.goods_list);
        // This is the same array the trade type panel lists, indexed here by item.tradeType.
        final String[] tradeTypes = getResources().getStringArray(R.array.second_trade_types);
        final String baseUrl = ((ZhiyueApplication) getApplication()).getSettings().getBaseUrl();
        adapter = new ListItemAdapter<SecondHandsListItems.Item>(this, R.layout.second_goods_item,
                new ItemViewBinder<SecondHandsListItems.Item>() {
                    @Override
                    public void bindView(View row, SecondHandsListItems.Item item, ListItemAdapter.ViewHolder vh) {
                        ((TextView) row.findViewById(R.id.goods_name)).setText(item.title);
                        ((TextView) row.findViewById(R.id.goods_price)).setText("¥" + item.price);
                        ((TextView) row.findViewById(R.id.goods_info)).setText(getString(R.string.goods_info,
                                tradeTypes[item.tradeType], item.areaName, item.typeName,
                                getString(item.isNew ? R.string.option_new_new : R.string.option_new_used),
                                item.flag == 1 ? getString(R.string.option_flag) : ""));
                        // item.image is appended to the settings base url exactly as it is.
                        Glide.with(SecondGoodsListActivity.this).load(baseUrl + item.image)
                                .into((ImageView) row.findViewById(R.id.goods_image));
                    }
                });
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new GoodsListRefreshListener(this));
        listView.setOnScrollListener(new GoodsListScrollListener(this));

        // The filter view has to be built after setContentView, since it finds its views by id;
        // its listeners are assigned right after it is created.
        filterView = new SecondFilterView(this, clipId);
        filterView.mask.setOnTouchListener(new GoodsListTouchListener(this));
        tradeTypeText = (TextView) findViewById(R.id.tab_trade_type);
        final TextView areaTab = (TextView) findViewById(R.id.tab_area);
        final TextView categoryTab = (TextView) findViewById(R.id.tab_category);
        TextView filterTab = (TextView) findViewById(R.id.tab_filter);
        tradeTypeText.setOnClickListener(v -> filterView.toggle(filterView.tradeTypePanel));
        areaTab.setOnClickListener(v -> filterView.toggle(filterView.regionPanel));
        categoryTab.setOnClickListener(v -> filterView.toggle(filterView.sortPanel));
        filterTab.setOnClickListener(v -> filterView.toggle(filterView.optionPanel));
        filterView.tradeTypeListener = new TradeTypeSwitcher(this, tradeTypeText);
        filterView.filterListener = new FilterSwitcher(this, filterTab);
        filterView.regionListener = new ITABImp() {
            @Override
            public void switchRegion(String id, String name) {
                // An area choice stores the id, shows the name on the tab, marks the tab selected
                // and reloads from the first page; a category choice does the same with typeId.
                areaId = id;
                areaTab.setText(name);
                selectTab(areaTab);
                loadData(true);
            }
        };
        filterView.sortListener = new ITABImp() {
            @Override
            public void switchSort(String id, String name) {
                typeId = id;
                categoryTab.setText(name);
                selectTab(categoryTab);
                loadData(true);
            }
        };
        // The first load starts from the beginning, with every filter field at its default.
        loadData(true);
    }

    void selectTab(View tab) {
        // This method only sets the selected state; nothing in this class clears it.
        tab.setSelected(true);
    }

    void finishRefresh() {
        listView.onRefreshComplete();
    }

    /** Loads a page: from the start when reset, else the one after those shown; a newer load wins. */
    void loadData(final boolean reset) {
        // A keyword selects the search query; a blank keyword selects the plain listing.
        final ApiTaskHelper<SecondHandsListItems> query = StringUtils.isBlank(keyword)
                ? new SecondHandsListQuery(this, reset) : new SecondHandsSearchQuery(this, reset);
        // The query is recorded before it starts, so its callback can later tell whether a newer
        // load has been started since.
        lastQuery = query;
        query.setCallback(new ApiTaskHelper.ApiCallback() {
            @Override
            public void handle(Exception e, Object result, int count) {
                // For example, a filter change starts load B while page load A is still running;
                // if A finishes later, lastQuery is B, so A returns without touching the list or
                // the refresh state.
                if (query != lastQuery) {
                    return;
                }
                finishRefresh();
                if (e != null) {
                    // On error the loading state is ended and the rows already shown stay in
                    // place.
                    listView.setLoadingDone();
                    ToastUtils.show(SecondGoodsListActivity.this, e.getMessage());
                    return;
                }
                // A reset replaces the rows; a page load appends to them.
                if (reset) {
                    adapter.setData(((SecondHandsListItems) result).items);
                } else {
                    adapter.appendData(((SecondHandsListItems) result).items);
                }
                offset = count;
                // A count of 0 marks the end of the data; any other count arms the load-more
                // callback for the next page.
                if (count > 0) {
                    listView.setMore(() -> {
                        // Returning false while a load is running keeps scrolling from starting a
                        // second load; true means a page load has been started.
                        if (listView.isLoadingData()) {
                            return false;
                        }
                        loadData(false);
                        return true;
                    });
                } else {
                    listView.setNoMoreData();
                }
            }

            @Override
            public void onBegin() {
                // Marks the list as loading, which is the state the load-more callback checks.
                listView.setLoadingData();
            }
        }).start();
    }
}
