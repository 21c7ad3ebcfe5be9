package com.dormevio.zhiyue.android.view.activity.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueActivityHost;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegionListTest extends RegionTestBase {
    final ZhiyueApplication app = ZhiyueApplication.getInstance();

    /** A host app: it records what the region code asks of it. */
    class Host implements ZhiyueActivityHost {
        Host parent;
        boolean asked;
        boolean modelUsed;
        boolean ended;

        public ZhiyueActivityHost getParentHost() {
            asked = true;
            return parent;
        }

        public ZhiyueModel getZhiyueModel() {
            modelUsed = true;
            return app.getZhiyueModel();
        }

        public void onTerminate() {
            ended = true;
        }

        public void finish() {
            assertTrue(ended);
        }
    }

    PortalRegionListActivity open() {
        PortalRegionListActivity a = Robolectric.buildActivity(PortalRegionListActivity.class).setup().get();
        frame();
        return a;
    }

    String region() {
        return server.state.getAsJsonObject("user").getAsJsonObject("region").get("id").getAsString();
    }

    void config(String name, Number value) {
        server.state.getAsJsonObject("appConfig").addProperty(name, value);
    }

    /** Taps the region's row, confirms the dialog and answers its message. */
    static String choose(View root, String name) {
        tap(root, name);
        Dialog d = ShadowDialog.getLatestDialog();
        String message = ((TextView) d.findViewById(R.id.dialog_message)).getText().toString();
        d.findViewById(R.id.dialog_ok).performClick();
        frame();
        return message;
    }

    static View checked(View root, String name) {
        return ((View) text(root, name).getParent()).findViewById(R.id.image_checked);
    }

    @Test
    public void listShowsRegionsNearestFirstWithTheCurrentOneChecked() {
        app.getSettings().setLbsEnabled(app.getDeviceIdString(), true);
        app.getSettings().setLocation("116.43,39.92");
        PortalRegionListActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.region_loading).getVisibility());
        assertNotNull(text(a.listView, "搜索地区"));
        assertNotNull(text(a.listView, "559米"));
        assertEquals(View.VISIBLE, checked(a.listView, "朝阳门").getVisibility());
        assertEquals(View.GONE, checked(a.listView, "望京").getVisibility());
        tap(a.listView, "朝阳门");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pullRefreshesTheList() throws Exception {
        PortalRegionListActivity a = open();
        server.find("portalRegions", "id", "r2").addProperty("name", "望京西");
        pull(a.listView);
        assertNotNull(text(a.listView, "望京西"));
        assertFalse(a.listView.isRefreshing());
    }

    @Test
    public void reachingTheEndLoadsTheNextPage() {
        PortalRegionListActivity a = open();
        assertEquals(6, a.adapter.getCount());
        assertTrue(a.listView.loadMore());
        frame();
        assertEquals(8, a.adapter.getCount());
        assertFalse(a.listView.hasMore());
    }

    @Test
    public void aFailedLoadShowsItsMessageAndReloads() {
        app.getSettings().setLbsEnabled(app.getDeviceIdString(), true);
        app.getSettings().setLocation("abc");
        PortalRegionListActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.region_error).getVisibility());
        assertEquals("定位信息无效", ((TextView) a.findViewById(R.id.region_error_text)).getText().toString());
        app.getSettings().setLocation("116.43,39.92");
        a.findViewById(R.id.region_reload).performClick();
        frame();
        assertEquals(View.GONE, a.findViewById(R.id.region_error).getVisibility());
        assertNotNull(text(a.listView, "559米"));
    }

    @Test
    public void scrollingPausesImages() {
        PortalRegionListActivity a = open();
        a.listView.onScrollStateChanged(a.listView.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        assertTrue(Glide.with(a).isPaused());
        a.listView.onScrollStateChanged(a.listView.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertFalse(Glide.with(a).isPaused());
    }

    @Test
    public void choosingARegionSetsItAndReturnsIt() {
        PortalRegionListActivity a = open();
        assertEquals("确定切换到望京吗？", choose(a.listView, "望京"));
        assertEquals("r2", region());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getStringExtra("PORTAL_REGION").contains("\"id\":\"r2\""));
        assertTrue(a.isFinishing());
        assertTrue(app.isRegionChanged());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("clips")));
    }

    @Test
    public void portalMode5UsesTheAppsOwnModelEvenWhenHosted() {
        config("portalMode", 5);
        Host host = new Host();
        app.setActivityHost(host);
        PortalRegionListActivity a = open();
        assertEquals("确定切换到中关村吗？", choose(a.listView, "中关村"));
        assertEquals("r3", region());
        assertFalse(host.asked);
        assertTrue(a.isFinishing());
    }

    @Test
    public void hostedTheSameAppsRegionIsSetWithTheParentHostsModel() {
        Host host = new Host();
        host.parent = new Host();
        app.setActivityHost(host);
        PortalRegionListActivity a = open();
        assertEquals("确定切换到望京吗？", choose(a.listView, "望京"));
        assertEquals("r2", region());
        assertTrue(host.parent.modelUsed);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void hostedInMode3AnotherAppsRegionSwitchesApps() {
        config("portalMode", 3);
        Host host = new Host();
        app.setActivityHost(host);
        PortalRegionListActivity a = open();
        assertEquals("该地区属于其他应用，确定切换过去吗？", choose(a.listView, "燕郊"));
        assertEquals("r5", region());
        assertEquals("yanjiao", app.getSettings().getPortalAppId());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FixNavActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("yanjiao", next.getStringExtra("APP_ID"));
        assertEquals(10, shadowOf(a).getResultCode());
        assertTrue(host.ended);
    }

    @Test
    public void aRegionWithoutAppOrRefusedStaysUnset() {
        PortalRegionListActivity a = open();
        a.listView.loadMore();
        frame();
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
        Dialog search = ShadowDialog.getLatestDialog();
        search.findViewById(R.id.region_search_button).performClick();
        frame();
        assertEquals("缺少参数 keyword", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.region_search_input)).setText("通");
        search.findViewById(R.id.region_search_button).performClick();
        frame();
        assertNull(text(search.getWindow().getDecorView(), "望京"));
        choose(search.getWindow().getDecorView(), "通州");
        assertEquals("r7", region());
        assertTrue(a.isFinishing());
    }

    FixNavActivity guide() {
        FixNavActivity f = Robolectric.buildActivity(FixNavActivity.class).setup().get();
        frame();
        f.showGuideDialog();
        frame();
        return f;
    }

    @Test
    public void theGuideMarksTheCurrentRegionAndSetsAnother() {
        FixNavActivity f = guide();
        View root = f.getGuideDialog().getDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, checked(root, "朝阳门").getVisibility());
        tap(root, "望京");
        assertEquals("r2", region());
        assertEquals(View.VISIBLE, checked(root, "望京").getVisibility());
        assertEquals(View.GONE, checked(root, "朝阳门").getVisibility());
    }

    @Test
    public void theGuidesSearchSetsTheRegionAndUpdatesTheGuide() {
        FixNavActivity f = guide();
        View root = f.getGuideDialog().getDialog().getWindow().getDecorView();
        tap(root, "搜索其他地区");
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.region_search_input)).setText("望");
        search.findViewById(R.id.region_search_button).performClick();
        frame();
        choose(search.getWindow().getDecorView(), "望京");
        assertEquals("r2", region());
        assertFalse(search.isShowing());
        root = f.getGuideDialog().getDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, checked(root, "望京").getVisibility());
    }

    @Test
    public void inCityModeTheGuideShowsTheUsersArea() {
        server.state.getAsJsonObject("appConfig").addProperty("city", true);
        FixNavActivity f = guide();
        View root = f.getGuideDialog().getDialog().getWindow().getDecorView();
        assertNotNull(text(root, "朝阳区"));
        assertNull(text(root, "望京"));
    }
}
