package com.dormevio.zhiyue.android.view.activity.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecondGoodsListTest extends RegionTestBase {
    SecondGoodsListActivity a;

    void open(String keyword) {
        Intent intent = new Intent(ZhiyueApplication.getInstance(), SecondGoodsListActivity.class);
        a = Robolectric.buildActivity(SecondGoodsListActivity.class,
                intent.putExtra("clipId", "sh1").putExtra("keyword", keyword)).setup().get();
        frame();
    }

    /** The titles of the goods listed. */
    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < a.adapter.getCount(); i++) {
            titles.add(a.adapter.getItem(i).title);
        }
        return titles;
    }

    List<String> list(String... titles) {
        return List.of(titles);
    }

    void tab(int id) {
        a.findViewById(id).performClick();
        frame();
    }

    TextView tabView(int id) {
        return (TextView) a.findViewById(id);
    }

    void pick(int listId, String text) {
        ListView list = (ListView) a.findViewById(listId);
        View row = text(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        frame();
    }

    @Test
    public void theListLoadsPageByPage() {
        open(null);
        assertEquals(6, titles().size());
        assertEquals("iPhone 12", titles().get(0));
        assertNotNull(text(a.listView, "¥2800"));
        assertTrue(a.listView.loadMore());
        frame();
        assertEquals(9, titles().size());
        assertFalse(a.listView.hasMore());
    }

    @Test
    public void aKeywordSearchesTheGoods() {
        open("手机");
        assertEquals("手机", ((TextView) a.findViewById(R.id.goods_title)).getText().toString());
        assertEquals(list("收一部二手手机", "小米手机"), titles());
    }

    @Test
    public void pullRefreshesTheList() throws Exception {
        open(null);
        JsonObject g = server.find("secondHands", "id", "g10").deepCopy();
        g.addProperty("id", "g11");
        g.addProperty("clipId", "sh1");
        g.addProperty("time", 20);
        server.array("secondHands").add(g);
        pull(a.listView);
        assertEquals("山地自行车", titles().get(0));
        assertFalse(a.listView.isRefreshing());
    }

    @Test
    public void aTradeTypeFiltersTheList() {
        open(null);
        tab(R.id.tab_trade_type);
        pick(R.id.filter_trade_list, "求购");
        assertEquals(View.GONE, a.findViewById(R.id.goods_filter).getVisibility());
        assertEquals("求购", tabView(R.id.tab_trade_type).getText().toString());
        assertEquals(2, tabView(R.id.tab_trade_type).getTag());
        assertEquals(list("收一部二手手机", "收一台冰箱"), titles());
        tab(R.id.tab_trade_type);
        pick(R.id.filter_trade_list, "求购");
        tab(R.id.tab_trade_type);
        assertEquals(a.getResources().getColor(R.color.iOS7_d__district),
                text(a.findViewById(R.id.filter_trade_list), "求购").getCurrentTextColor());
    }

    @Test
    public void anAreaFiltersTheListAndMoreAreasLoad() {
        open(null);
        tab(R.id.tab_area);
        LoadMoreListView areas = (LoadMoreListView) a.findViewById(R.id.filter_area_list);
        assertNotNull(text(areas, "不限"));
        assertEquals(6, a.filterView.regionPanel.regionAdapter.getCount());
        assertTrue(areas.loadMore());
        frame();
        assertEquals(8, a.filterView.regionPanel.regionAdapter.getCount());
        tap(areas, "中关村");
        assertEquals("中关村", tabView(R.id.tab_area).getText().toString());
        assertEquals(list("收一部二手手机", "iPad mini"), titles());
    }

    @Test
    public void aCategoryOrItsSubcategoryFiltersTheList() {
        open(null);
        tab(R.id.tab_category);
        View panel = a.findViewById(R.id.filter_sort_panel);
        tap(panel, "数码");
        tap(panel, "手机");
        assertEquals("手机", tabView(R.id.tab_category).getText().toString());
        assertEquals(list("iPhone 12", "收一部二手手机", "小米手机"), titles());
        tab(R.id.tab_category);
        tap(panel, "全部");
        assertEquals("数码", tabView(R.id.tab_category).getText().toString());
        assertEquals(5, titles().size());
    }

    void options(int newId, String min, String max, boolean urgent) {
        tab(R.id.tab_filter);
        a.findViewById(newId).performClick();
        ((EditText) a.findViewById(R.id.option_min_price)).setText(min);
        ((EditText) a.findViewById(R.id.option_max_price)).setText(max);
        ((CheckBox) a.findViewById(R.id.option_flag)).setChecked(urgent);
        a.findViewById(R.id.option_ok).performClick();
        frame();
    }

    @Test
    public void filterOptionsFilterTheListAndMarkTheTab() {
        open(null);
        options(R.id.option_new_new, "100", "1000", false);
        assertEquals(list("电饭煲", "小米手机"), titles());
        assertTrue(tabView(R.id.tab_filter).isSelected());
        options(R.id.option_new_all, "", "", true);
        assertEquals(list("MacBook Air", "布艺沙发", "收一台冰箱"), titles());
        tab(R.id.tab_filter);
        a.findViewById(R.id.option_reset).performClick();
        frame();
        assertFalse(tabView(R.id.tab_filter).isSelected());
        assertEquals(6, titles().size());
    }

    @Test
    public void aWrongPriceRangeIsRefused() {
        open(null);
        options(R.id.option_new_all, "1000", "100", false);
        assertEquals("价格区间不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(6, titles().size());
    }

    @Test
    public void touchingTheMaskClosesThePanel() {
        open(null);
        tab(R.id.tab_area);
        assertEquals(View.VISIBLE, a.findViewById(R.id.goods_filter).getVisibility());
        long t = SystemClock.uptimeMillis();
        a.findViewById(R.id.goods_mask).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, a.findViewById(R.id.goods_filter).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.filter_area_list).getVisibility());
    }

    @Test
    public void scrollingPausesImages() {
        open(null);
        a.listView.onScrollStateChanged(a.listView.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertTrue(Glide.with(a).isPaused());
        a.listView.onScrollStateChanged(a.listView.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertFalse(Glide.with(a).isPaused());
    }
}
