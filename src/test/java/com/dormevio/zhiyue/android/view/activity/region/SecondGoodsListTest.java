/*
 * Drives the second-hand goods list for clip sh1 against the test server. Each test opens the
 * screen, with or without a keyword, works its filter tabs, panels and list, and compares the
 * shown titles in adapter order. Each helper ends a UI step with frame() so requests and layout
 * finish before an assertion. titles() joins the item titles with commas, so a whole result list
 * can be checked as one string.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SecondGoodsListTest extends RegionTestBase {
    SecondGoodsListActivity a;

    /**
     * setup() runs the activity from create through resume; frame() then lets the first page load.
     */
    void open(String keyword) {
        Intent intent = new Intent(ZhiyueApplication.getInstance(), SecondGoodsListActivity.class);
        a = Robolectric.buildActivity(SecondGoodsListActivity.class,
                intent.putExtra("clipId", "sh1").putExtra("keyword", keyword)).setup().get();
        frame();
    }

    String titles() {
        return a.adapter.getItems().stream().map(item -> item.title).collect(Collectors.joining(","));
    }

    void tab(int id) {
        a.findViewById(id).performClick();
        frame();
    }

    String label(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the trade-type row through the ListView's item-click path. The row is found by its
     * text, and its position comes from the list.
     */
    void pick(String type) {
        ListView list = (ListView) a.findViewById(R.id.filter_trade_list);
        View row = text(list, type);
        list.performItemClick(row, list.getPositionForView(row), 0);
        frame();
    }

    /**
     * Opens the filter tab, chooses a newness option, types the price bounds (an empty field means
     * no bound) and sets the urgent flag, then confirms.
     */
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
    public void theListLoadsPageByPageAndPausesImagesOnScroll() {
        open(null);
        // The first page holds six goods.
        assertEquals("iPhone 12,MacBook Air,收一部二手手机,布艺沙发,电饭煲,书桌换书架", titles());
        assertNotNull(text(a.listView, "¥2800"));
        scrollPausesImages(a.listView, a);
        // loadMore() returns true when it requested another page. That page brings the total to
        // nine and leaves nothing more to load.
        assertTrue(a.listView.loadMore());
        frame();
        assertEquals(9, titles().split(",").length);
        assertFalse(a.listView.hasMore());
    }

    @Test
    public void aKeywordSearchesTheGoods() {
        open("手机");
        assertEquals("手机", label(R.id.goods_title));
        assertEquals("收一部二手手机,小米手机", titles());
    }

    @Test
    public void pullRefreshesTheList() throws Exception {
        open(null);
        // Adds a copy of g10 moved into clip sh1 with time 20, which the test expects to sort
        // ahead of every other item. Only a refresh can bring it to the top.
        JsonObject g = server.find("secondHands", "id", "g10").deepCopy();
        g.addProperty("clipId", "sh1");
        g.addProperty("time", 20);
        server.array("secondHands").add(g);
        // Drags the list 600 px down, which is enough to trigger pull-to-refresh.
        touch(a.listView, 20);
        assertTrue(titles().startsWith("山地自行车,iPhone 12"));
        assertFalse(a.listView.isRefreshing());
    }

    @Test
    public void aTradeTypeFiltersTheList() {
        open(null);
        tab(R.id.tab_trade_type);
        pick("求购");
        assertEquals("求购", label(R.id.tab_trade_type));
        // The chosen type is stored as the tag of the tab's text, 2 for 求购.
        assertEquals(2, a.tradeTypeText.getTag());
        assertEquals("收一部二手手机,收一台冰箱", titles());
        // Chooses 求购 a second time and reopens the panel; the row's text color is then compared
        // with the district color.
        tab(R.id.tab_trade_type);
        pick("求购");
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
        // Six areas on the first page, eight after loading more.
        assertEquals(6, a.filterView.regionPanel.regionAdapter.getCount());
        assertTrue(areas.loadMore());
        frame();
        assertEquals(8, a.filterView.regionPanel.regionAdapter.getCount());
        tap(areas, "中关村");
        assertEquals("中关村", label(R.id.tab_area));
        assertEquals("收一部二手手机,iPad mini", titles());
        tab(R.id.tab_area);
        assertTrue(text(areas, "中关村").isSelected());
        assertFalse(text(areas, "不限").isSelected());
    }

    @Test
    public void aCategoryOrItsSubcategoryFiltersTheList() {
        open(null);
        View panel = a.findViewById(R.id.filter_sort_panel);
        tab(R.id.tab_category);
        tap(panel, "数码");
        tap(panel, "手机");
        assertEquals("手机", label(R.id.tab_category));
        assertEquals("iPhone 12,收一部二手手机,小米手机", titles());
        tab(R.id.tab_category);
        // 全部 in the subcategory list selects the parent category itself: the tab shows 数码 and five
        // goods remain.
        tap(panel, "全部");
        assertEquals("数码", label(R.id.tab_category));
        assertEquals(5, titles().split(",").length);
    }

    @Test
    public void theCategoryPanelShowsTheChoiceOnReopening() {
        open(null);
        View panel = a.findViewById(R.id.filter_sort_panel);
        tab(R.id.tab_category);
        tap(panel, "数码");
        tap(panel, "家居");
        assertTrue(text(panel, "家居").isSelected());
        assertFalse(text(panel, "数码").isSelected());
        // With 家居 chosen, 家电 is tapped. Reopening must show both marked, and 数码 and 家具 unmarked.
        tap(panel, "家电");
        tab(R.id.tab_category);
        assertTrue(text(panel, "家居").isSelected() && text(panel, "家电").isSelected());
        assertFalse(text(panel, "数码").isSelected() || text(panel, "家具").isSelected());
    }

    @Test
    public void filterOptionsFilterTheListAndMarkTheTab() {
        open(null);
        // Filters to brand-new goods priced 100 to 1000. Any active option marks the filter tab as
        // selected.
        options(R.id.option_new_new, "100", "1000", false);
        assertEquals("电饭煲,小米手机", titles());
        assertTrue(a.findViewById(R.id.tab_filter).isSelected());
        options(R.id.option_new_all, "", "", true);
        assertEquals("MacBook Air,布艺沙发,收一台冰箱", titles());
        // Resetting every option clears the tab mark and restores the full list.
        options(R.id.option_new_all, "", "", false);
        assertFalse(a.findViewById(R.id.tab_filter).isSelected());
        assertTrue(titles().startsWith("iPhone 12,MacBook Air"));
    }

    @Test
    public void aWrongPriceRangeIsRefused() {
        open(null);
        // A minimum above the maximum is refused with a toast and leaves the list as it was.
        options(R.id.option_new_all, "1000", "100", false);
        assertEquals("价格区间不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(titles().startsWith("iPhone 12,MacBook Air"));
    }

    @Test
    public void touchingTheMaskClosesThePanel() {
        open(null);
        tab(R.id.tab_area);
        assertEquals(View.VISIBLE, a.findViewById(R.id.goods_filter).getVisibility());
        // Zero moves gives a plain tap on the mask, which hides the filter panel and its area
        // list.
        touch(a.findViewById(R.id.goods_mask), 0);
        assertEquals(View.GONE, a.findViewById(R.id.goods_filter).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.filter_area_list).getVisibility());
    }
}
