/*
 * Tests PortalRegionListActivity and the region guide of FixNavActivity against the test server.
 * They cover listing regions by distance when location is on, paging, reloading after a failed
 * load, choosing a region through a confirm dialog, searching, and switching to a region that
 * belongs to another app. Host implements ZhiyueActivityHost with flags recording which of its
 * methods ran, so tests can tell whether the parent host's model or the app's own model was used.
 * The chosen region is read back from the server's user record by region.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppSettings;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueActivityHost;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ApiClient;
import com.dormevio.zhiyue.android.model.AppDataManager;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegionListTest extends RegionTestBase {
    final ZhiyueApplication app = ZhiyueApplication.getInstance();
    final AppSettings settings = app.getSettings();

    /** A host app. */
    class Host implements ZhiyueActivityHost {
        Host parent;
        boolean asked;
        boolean modelUsed;
        boolean ended;

        public ZhiyueActivityHost getParentHost() { asked = true; return parent; }

        public ZhiyueModel getZhiyueModel() { modelUsed = true; return app.getZhiyueModel(); }

        public void onTerminate() { ended = true; }

        public void finish() { }
    }

    PortalRegionListActivity open() {
        // Built with no extras, so the screen reads its mode from the app and server state.
        PortalRegionListActivity a = Robolectric.buildActivity(PortalRegionListActivity.class).setup().get();
        frame();
        return a;
    }

    String region() {
        // The user's current region id in the server state; tests that choose nothing expect r1.
        return server.state.getAsJsonObject("user").getAsJsonObject("region").get("id").getAsString();
    }

    /**
     * Turns location on for this device and stores the location as "lng,lat", matching r2 being
     * moved to lng 116.43 and lat 39.92 below; a value such as "abc" makes the location invalid.
     */
    void lbs(String location) {
        settings.setLbsEnabled(app.getDeviceIdString(), true);
        settings.setLocation(location);
    }

    static String choose(View root, String name) {
        // Taps the named row and presses OK on the latest dialog, then returns that dialog's
        // message, read from the views kept after the click.
        tap(root, name);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_ok).performClick();
        frame();
        return ((TextView) d.findViewById(R.id.dialog_message)).getText().toString();
    }

    static int checked(View root, String name) {
        // Looks for the check mark in the direct parent of the row's name text.
        return ((View) text(root, name).getParent()).findViewById(R.id.image_checked).getVisibility();
    }

    static Dialog search(String keyword, String name) {
        // The search dialog is captured first, so it is still returned after choose opens a
        // confirm dialog above it.
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.region_search_input)).setText(keyword);
        search.findViewById(R.id.region_search_button).performClick();
        frame();
        if (name != null) {
            // Chooses from the results inside the search dialog's own window.
            choose(search.getWindow().getDecorView(), name);
        }
        return search;
    }

    @Test
    public void listShowsRegionsNearestFirstAndPausesImagesOnScroll() {
        lbs("116.43,39.92");
        PortalRegionListActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.region_loading).getVisibility());
        assertNotNull(text(a.listView, "搜索地区"));
        // With location on, rows show distances and the current region is marked; tapping the
        // current region opens no dialog.
        assertNotNull(text(a.listView, "559米"));
        assertEquals(View.VISIBLE, checked(a.listView, "朝阳门"));
        assertEquals(View.GONE, checked(a.listView, "望京"));
        tap(a.listView, "朝阳门");
        assertNull(ShadowDialog.getLatestDialog());
        scrollPausesImages(a.listView, a);
    }

    @Test
    public void pullRefreshesTheList() throws Exception {
        lbs("116.43,39.92");
        PortalRegionListActivity a = open();
        JsonObject r2 = server.find("portalRegions", "id", "r2");
        r2.addProperty("name", "望京西");
        // moved to the location itself: it comes first, in a row that showed a distance, and shows none
        r2.addProperty("lng", 116.43);
        r2.addProperty("lat", 39.92);
        touch(a.listView, 20);
        assertEquals(View.GONE, ((View) text(a.listView, "望京西").getParent()).findViewById(R.id.text_distance).getVisibility());
    }

    @Test
    public void reachingTheEndLoadsTheNextPage() {
        PortalRegionListActivity a = open();
        // Without location, loadMore returns true and adds the next page, after which there is no
        // more to load.
        assertTrue(a.listView.loadMore());
        frame();
        assertNotNull(text(a.listView, "通州"));
        assertFalse(a.listView.hasMore());
    }

    @Test
    public void withLocationOffAKeptLocationDoesNotSortTheNextPage() {
        // A location is stored but location is not enabled, so the next page is listed in the
        // server's order and both of its rows are shown.
        settings.setLocation("116.43,39.92");
        PortalRegionListActivity a = open();
        assertTrue(a.listView.loadMore());
        frame();
        assertNotNull(text(a.listView, "亦庄"));
        assertNotNull(text(a.listView, "通州"));
    }

    @Test
    public void aFailedLoadShowsItsMessageAndReloads() {
        lbs("abc");
        PortalRegionListActivity a = open();
        assertEquals("定位信息无效", ((TextView) a.findViewById(R.id.region_error_text)).getText().toString());
        lbs("116.43,39.92");
        // After a valid location is stored, reload hides the error panel and the rows show
        // distances again.
        a.findViewById(R.id.region_reload).performClick();
        frame();
        assertEquals(View.GONE, a.findViewById(R.id.region_error).getVisibility());
        assertNotNull(text(a.listView, "559米"));
    }

    @Test
    public void choosingARegionSetsItAndReturnsIt() {
        PortalRegionListActivity a = open();
        assertEquals("确定切换到望京吗？", choose(a.listView, "望京"));
        assertEquals("r2", region());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result intent carries the chosen region as JSON under PORTAL_REGION; the
        // region-changed flag is set and a request starting with "clips" was sent.
        assertTrue(shadowOf(a).getResultIntent().getStringExtra("PORTAL_REGION").contains("\"id\":\"r2\""));
        assertTrue(a.isFinishing() && app.isRegionChanged());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("clips")));
    }

    @Test
    public void portalMode5UsesTheAppsOwnModelEvenWhenHosted() {
        server.state.getAsJsonObject("appConfig").addProperty("portalMode", 5);
        Host host = new Host();
        app.setActivityHost(host);
        PortalRegionListActivity a = open();
        assertEquals("确定切换到中关村吗？", choose(a.listView, "中关村"));
        assertEquals("r3", region());
        // In portalMode 5 the host is set but its getParentHost is never called.
        assertFalse(host.asked);
    }

    @Test
    public void hostedTheSameAppsRegionIsSetWithTheParentHostsModel() {
        Host host = new Host();
        host.parent = new Host();
        app.setActivityHost(host);
        PortalRegionListActivity a = open();
        assertEquals("确定切换到望京吗？", choose(a.listView, "望京"));
        assertEquals("r2", region());
        // With a parent host, the region is set through the parent's model.
        assertTrue(host.parent.modelUsed);
    }

    @Test
    public void hostedInMode3AnotherAppsRegionSwitchesApps() {
        server.state.getAsJsonObject("appConfig").addProperty("portalMode", 3);
        Host host = new Host();
        app.setActivityHost(host);
        PortalRegionListActivity a = open();
        assertEquals("该地区属于其他应用，确定切换过去吗？", choose(a.listView, "燕郊"));
        assertEquals("r5", region());
        assertEquals("yanjiao", settings.getPortalAppId());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FixNavActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("yanjiao", next.getStringExtra("APP_ID"));
        // The portal app id is saved, FixNavActivity is started with APP_ID, the screen finishes
        // with result code 10, and the host is terminated.
        assertEquals(10, shadowOf(a).getResultCode());
        assertTrue(host.ended);
    }

    @Test
    public void aRegionWithoutAppOrRefusedStaysUnset() {
        PortalRegionListActivity a = open();
        a.listView.loadMore();
        frame();
        // A region of the second page with no app opens no dialog; a confirmed region the server
        // refuses shows a toast, leaves r1 set, and keeps the screen open.
        tap(a.listView, "亦庄");
        assertNull(ShadowDialog.getLatestDialog());
        choose(a.listView, "天通苑");
        assertEquals("设置地区失败", ShadowToast.getTextOfLatestToast());
        assertEquals("r1", region());
        assertFalse(a.isFinishing());
    }

    @Test
    public void searchFindsRegionsToChooseFrom() {
        PortalRegionListActivity a = open();
        tap(a.listView, "搜索地区");
        Dialog search = search("", null);
        // An empty keyword reaches the server, which rejects it with a toast.
        assertEquals("缺少参数 keyword", ShadowToast.getTextOfLatestToast());
        search("通", null);
        assertNull(text(search.getWindow().getDecorView(), "望京"));
        choose(search.getWindow().getDecorView(), "通州");
        assertEquals("r7", region());
        assertTrue(a.isFinishing());
    }

    /**
     * Set by guide, so tests can read what FixNavActivity started.
     */
    FixNavActivity f;

    /**
     * Builds FixNavActivity, opens its guide dialog and returns the dialog's window view.
     */
    View guide() {
        f = Robolectric.buildActivity(FixNavActivity.class).setup().get();
        frame();
        f.showGuideDialog();
        frame();
        return f.getGuideDialog().getDialog().getWindow().getDecorView();
    }

    @Test
    public void theGuideMarksTheCurrentRegionAndSetsAnother() {
        View guide = guide();
        assertEquals(View.VISIBLE, checked(guide, "朝阳门"));
        // The guide sets a region with a single tap and no confirm dialog, then moves the check
        // mark to it.
        tap(guide, "望京");
        assertEquals("r2", region());
        assertEquals(View.VISIBLE, checked(guide, "望京"));
        assertEquals(View.GONE, checked(guide, "朝阳门"));
    }

    @Test
    public void theGuidesSearchSetsTheRegionAndUpdatesTheGuide() {
        View guide = guide();
        tap(guide, "搜索其他地区");
        Dialog search = search("望", "望京");
        assertEquals("r2", region());
        // Choosing from the guide's search closes the search dialog and updates the guide's check
        // mark.
        assertFalse(search.isShowing());
        assertEquals(View.VISIBLE, checked(guide, "望京"));
    }

    @Test
    public void hostedInMode3TheGuidesRowOfAnotherAppSwitchesApps() {
        server.state.getAsJsonObject("appConfig").addProperty("portalMode", 3);
        Host host = new Host();
        app.setActivityHost(host);
        // In mode 3 a guide row of another app's region switches apps as the list does, started
        // from f.
        tap(guide(), "燕郊");
        assertEquals("r5", region());
        assertEquals("yanjiao", settings.getPortalAppId());
        assertEquals("yanjiao", shadowOf(f).getNextStartedActivity().getStringExtra("APP_ID"));
        assertTrue(host.ended);
    }

    @Test
    public void hostedTheGuideMarksTheRegionChosenInItsSearch() {
        Host host = new Host();
        // The parent host has a separately built ZhiyueModel; the guide must still mark the region
        // chosen through it.
        host.parent = new Host() {
            final ZhiyueModel own = new ZhiyueModel(new ApiClient(settings), new AppDataManager());

            public ZhiyueModel getZhiyueModel() { return own; }
        };
        app.setActivityHost(host);
        View guide = guide();
        tap(guide, "搜索其他地区");
        search("望", "望京");
        assertEquals("r2", region());
        assertEquals(View.VISIBLE, checked(guide, "望京"));
        assertEquals(View.GONE, checked(guide, "朝阳门"));
    }

    @Test
    public void inCityModeTheGuideShowsTheUsersArea() {
        server.state.getAsJsonObject("appConfig").addProperty("city", true);
        View guide = guide();
        // In city mode the guide lists the user's area rather than the region rows.
        assertNotNull(text(guide, "朝阳区"));
        assertNull(text(guide, "望京"));
    }
}
