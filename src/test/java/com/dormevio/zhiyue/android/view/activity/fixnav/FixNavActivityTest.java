/*
 * Robolectric tests for FixNavActivity's fixed bottom navigation, built from the clips object in
 * the test server's state: which clips become footer items, in what order, where the "+"
 * collection item lands, and what taps do to the shown column, the highlight and the popup of
 * leftover clips. Tests change server.state before open(), since the footer is built from whatever
 * the backend serves at that moment. open() waits for getFooter() and then settles, after which
 * footerTitles, highlighted and iconRes read the footer's child views directly.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FixNavActivityTest extends AppTestBase {

    FixNavActivity open() {
        final FixNavActivity activity = Robolectric.buildActivity(FixNavActivity.class).setup().get();
        // waitFor is polled until the footer exists; wrapping it in assertTrue fails the test if
        // it never appears.
        assertTrue(waitFor(() -> activity.getFooter() != null));
        settle();
        return activity;
    }

    static ViewGroup footer(FixNavActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.nav_fix_footer);
    }

    static List<String> footerTitles(FixNavActivity activity) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < footer(activity).getChildCount(); i++) {
            TextView desc = (TextView) footer(activity).getChildAt(i).findViewById(R.id.desc);
            // The collection item has no desc view, which is how it shows up as "+" in the title
            // list.
            titles.add(desc == null ? "+" : desc.getText().toString());
        }
        return titles;
    }

    static String content(FixNavActivity activity) {
        return ((TextView) activity.findViewById(R.id.nav_content_title)).getText().toString();
    }

    /**
     * An item counts as highlighted only when its bottom_line view is VISIBLE.
     */
    static boolean highlighted(View item) {
        return item.findViewById(R.id.bottom_line).getVisibility() == View.VISIBLE;
    }

    /** The resource an item's icon was made from (0 for none or a fetched image). */
    static int iconRes(View item) {
        Drawable icon = ((ImageView) item.findViewById(R.id.img)).getDrawable();
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    JsonObject clips() {
        return server.state.getAsJsonObject("clips");
    }

    void serveClips(String... clips) {
        // Replaces the whole fixClip array with the given JSON objects, so each call starts the
        // footer from scratch.
        clips().add("fixClip", JsonParser.parseString("[" + String.join(",", clips) + "]"));
    }

    @Test
    public void appStartsWithTheServedClipsInTheFooter() {
        FixNavActivity activity = open();
        // five equal slots: two clips, the collection item in slot 2, the type-40 clip skipped
        assertEquals("[首页, 发现, +, 消息]", footerTitles(activity).toString());
        // Each slot is a fifth of the shorter screen side even when fewer than five items are
        // shown; a 480-pixel shorter side gives 96 pixels.
        int width = Math.min(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels) / 5;
        assertEquals(width, footer(activity).getChildAt(3).getLayoutParams().width);
        // At start the first clip's column is shown and its item highlighted.
        assertEquals("首页", content(activity));
        assertTrue(highlighted(footer(activity).getChildAt(0)));
        // the clip with a cue shows its badge; its remote icon is fetched from the backend
        assertEquals(View.VISIBLE, footer(activity).getChildAt(1).findViewById(R.id.cue_round).getVisibility());
        assertEquals(View.GONE, footer(activity).getChildAt(0).findViewById(R.id.cue_round).getVisibility());
        // Passes once the backend has logged a request for the icon file.
        assertTrue(waitFor(() -> server.requests.contains("file?name=nav_off.png")));
    }

    @Test
    public void centreClipKeepsClipsInOrderAndTheDefaultItemComesLast() {
        // Adding a centre clip removes the "+" item; with 发现 skipped as type 99 only three items
        // remain.
        clips().add("centerClipMeta", JsonParser.parseString("{\"id\":\"c9\",\"columnType\":12,\"htext\":\"中心\"}"));
        JsonObject discover = clips().getAsJsonArray("fixClip").get(1).getAsJsonObject();
        discover.addProperty("columnType", 99);
        // an unknown type is skipped like type 40
        assertEquals("[首页, 消息, 我的]", footerTitles(open()).toString());

        // discover is the same object held in server.state, so changing it in place changes what
        // the second open() receives.
        discover.addProperty("columnType", 3);
        clips().addProperty("defaultNav", true);
        FixNavActivity activity = open();
        // With defaultNav on and 发现 restored, five items fill the footer and the centre clip sits
        // in the middle slot.
        assertEquals("[首页, 发现, 中心, 消息, 我的]", footerTitles(activity).toString());
        // tapping the default item opens its page and moves the highlight to it
        footer(activity).getChildAt(4).performClick();
        settle();
        assertEquals("我的", content(activity));
        assertTrue(highlighted(footer(activity).getChildAt(4)));
        assertFalse(highlighted(footer(activity).getChildAt(0)));
    }

    @Test
    public void withoutACentreClipFewClipsFillTheFooter() {
        serveClips("{\"id\":\"n\",\"columnType\":5,\"htext\":\"新闻\"}");
        // a single clip, then the collection item
        assertEquals("[新闻, +]", footerTitles(open()).toString());

        serveClips("{\"id\":\"n\",\"columnType\":5,\"htext\":\"新闻\"}",
                "{\"id\":\"a\",\"columnType\":1,\"htext\":\"活动\"}",
                "{\"id\":\"s\",\"columnType\":3,\"htext\":\"社区\"}");
        // defaultNav is added after serveClips so it sits alongside the new fixClip array.
        clips().addProperty("defaultNav", true);
        // with the default item, the clips in order and the default item last
        assertEquals("[新闻, 活动, 社区, 我的]", footerTitles(open()).toString());
    }

    @Test
    public void whiteThemeUsesTheWhiteItemLayout() {
        // theme_mode 2 is committed synchronously before open() so the activity reads it while
        // building the footer; a selected item then takes iOS7_h0__district for both its text and
        // its bottom line.
        ZhiyueApplication.getInstance().getSharedPreferences("zhiyue_settings", 0).edit().putInt("theme_mode", 2).commit();
        FixNavActivity activity = open();
        footer(activity).getChildAt(1).performClick();
        settle();
        int white = activity.getResources().getColor(R.color.iOS7_h0__district);
        assertEquals(white, ((TextView) footer(activity).getChildAt(1).findViewById(R.id.desc)).getCurrentTextColor());
        assertEquals(white, ((ColorDrawable) footer(activity).getChildAt(1).findViewById(R.id.bottom_line).getBackground()).getColor());
    }

    @Test
    public void switchingSectionShowsTheColumnAndMovesTheHighlight() {
        FixNavActivity activity = open();
        // The popup is forced visible first to show that switching section hides it.
        activity.getPopupView().setVisible(true);
        footer(activity).getChildAt(1).performClick();
        settle();
        assertFalse(activity.getPopupView().isVisible());
        assertEquals("发现", content(activity));
        assertTrue(highlighted(footer(activity).getChildAt(1)));
        assertFalse(highlighted(footer(activity).getChildAt(0)));
        // In the default theme the selected item's text uses nav_fix_footer_font_select_black.
        assertEquals(activity.getResources().getColor(R.color.nav_fix_footer_font_select_black),
                ((TextView) footer(activity).getChildAt(1).findViewById(R.id.desc)).getCurrentTextColor());
    }

    @Test
    public void types8To11OpenTheirPageWithoutMovingTheHighlight() {
        FixNavActivity activity = open();
        // Item 3 is 消息: its page opens, but the highlight stays on item 0.
        footer(activity).getChildAt(3).performClick();
        settle();
        assertEquals("消息", content(activity));
        assertTrue(highlighted(footer(activity).getChildAt(0)));
        assertFalse(highlighted(footer(activity).getChildAt(3)));
        // the highlighted item still leads back to its own column
        footer(activity).getChildAt(0).performClick();
        settle();
        // Tapping the still-highlighted item reloads its column, even though the highlight never
        // moved.
        assertEquals("首页", content(activity));
    }

    @Test
    public void reselectingRefreshesTheColumn() {
        FixNavActivity activity = open();
        // Renaming the first clip on the backend and reselecting it shows 头条, so reselecting
        // fetches the column again instead of keeping the old content.
        clips().getAsJsonArray("fixClip").get(0).getAsJsonObject().addProperty("htext", "头条");
        footer(activity).getChildAt(0).performClick();
        settle();
        assertEquals("头条", content(activity));
    }

    @Test
    public void collectionItemListsTheOtherClipsAndOpensTheChosenOne() {
        FixNavActivity activity = open();
        // Child 2 is the "+" item in the default footer.
        footer(activity).getChildAt(2).performClick();
        settle();
        assertTrue(activity.getPopupView().isVisible());
        ViewGroup popup = (ViewGroup) activity.findViewById(R.id.nav_popup);
        // the type-40 clip stays hidden; 我的 did not fit in the footer
        assertEquals(1, popup.getChildCount());
        assertEquals("我的", ((TextView) popup.getChildAt(0)).getText().toString());
        popup.getChildAt(0).performClick();
        settle();
        assertFalse(activity.getPopupView().isVisible());
        // Choosing a popup entry closes the popup and shows that clip's column.
        assertEquals("我的", content(activity));
    }

    @Test
    public void aSkippedFirstClipLeavesTheOtherItemsWorking() {
        // The type-40 clip is skipped and the "+" item lands at index 1, so 活动 is at 2 and the
        // type-10 社区 at 3.
        serveClips("{\"id\":\"h\",\"columnType\":40,\"htext\":\"藏起\"}",
                "{\"id\":\"n\",\"columnType\":5,\"htext\":\"新闻\"}",
                "{\"id\":\"a\",\"columnType\":1,\"htext\":\"活动\"}",
                "{\"id\":\"s\",\"columnType\":10,\"htext\":\"社区\"}");
        FixNavActivity activity = open();
        assertEquals("[新闻, +, 活动, 社区]", footerTitles(activity).toString());
        // types 8 to 11 open their page without a highlight to move
        footer(activity).getChildAt(3).performClick();
        settle();
        assertEquals("社区", content(activity));
        footer(activity).getChildAt(2).performClick();
        settle();
        assertEquals("活动", content(activity));
        // The highlight moves from 新闻 to 活动 across the "+" item and back again.
        assertTrue(highlighted(footer(activity).getChildAt(2)));
        assertFalse(highlighted(footer(activity).getChildAt(0)));
        footer(activity).getChildAt(0).performClick();
        settle();
        assertEquals("新闻", content(activity));
        assertTrue(highlighted(footer(activity).getChildAt(0)));
        assertFalse(highlighted(footer(activity).getChildAt(2)));
    }

    @Test
    public void aDeselectedItemShowsItsOwnUncheckedIcon() {
        // The first clip has only a checked-icon URL and the second only an unchecked-icon URL.
        serveClips("{\"id\":\"c1\",\"columnType\":1,\"htext\":\"首页\",\"checkIcon\":\"file?name=nav_on.png\"}",
                "{\"id\":\"c2\",\"columnType\":3,\"htext\":\"发现\",\"unCheckIcon\":\"file?name=nav_off.png\"}");
        FixNavActivity activity = open();
        // only a checked-icon URL: the local unchecked icon once another item is chosen
        footer(activity).getChildAt(1).performClick();
        settle();
        assertEquals(R.drawable.nav_icon_unchecked, iconRes(footer(activity).getChildAt(0)));
        // only an unchecked-icon URL: that image, not the local icon
        footer(activity).getChildAt(0).performClick();
        settle();
        // Compared with inequality only: iconRes gives no resource id for a fetched image.
        assertNotEquals(R.drawable.nav_icon_unchecked, iconRes(footer(activity).getChildAt(1)));
    }

    @Test
    public void collectionPopupListsAClipThatSharesAFooterItemsType() {
        // Five clips where 新闻 and 本地 both have columnType 5.
        serveClips("{\"id\":\"n\",\"columnType\":5,\"htext\":\"新闻\"}",
                "{\"id\":\"a\",\"columnType\":1,\"htext\":\"活动\"}",
                "{\"id\":\"s\",\"columnType\":3,\"htext\":\"社区\"}",
                "{\"id\":\"l\",\"columnType\":6,\"htext\":\"生活\"}",
                "{\"id\":\"b\",\"columnType\":5,\"htext\":\"本地\"}");
        FixNavActivity activity = open();
        assertEquals("[新闻, 活动, +, 社区, 生活]", footerTitles(activity).toString());
        footer(activity).getChildAt(2).performClick();
        settle();
        ViewGroup popup = (ViewGroup) activity.findViewById(R.id.nav_popup);
        // 本地 is listed in the popup even though 新闻 in the footer shares its columnType, so
        // leftovers are not picked by type alone.
        assertEquals(1, popup.getChildCount());
        assertEquals("本地", ((TextView) popup.getChildAt(0)).getText().toString());
        popup.getChildAt(0).performClick();
        settle();
        assertEquals("本地", content(activity));
    }
}
