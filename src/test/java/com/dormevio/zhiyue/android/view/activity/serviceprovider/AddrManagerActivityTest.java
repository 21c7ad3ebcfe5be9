/*
 * Tests the address list screen against the test server's addresses array. Picking a row returns
 * that address as the activity result. Manage mode swaps each row's radio button for edit, delete
 * and default controls, and edits go through AddrCreateActivity and its city picker dialog. Every
 * test starts from open(), which waits until the three listed addresses have loaded. Rows are read
 * through row(), which first advances the main looper so the ListView lays out its children;
 * server records are checked by address_id through stored().
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.adapters.CityPickDialog;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.AddressDetailMeta;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AddrManagerActivityTest extends AppTestBase {
    AddrManagerActivity activity;
    ListView list;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(AddrManagerActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.lv_addr);
        // Three rows are listed, although the server array holds four records.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
    }

    /**
     * Indexes laid-out children, not adapter positions. The 50 ms of looper time lets any pending
     * layout run first.
     */
    View row(int i) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.getChildAt(i);
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the live server record, so a call made after an action sees its effect.
     */
    JsonObject stored(String id) throws Exception {
        return server.find("addresses", "address_id", id);
    }

    @Test
    public void listShowsAddressesAndSelectReturnsOne() {
        assertEquals("我的地址:广东省深圳市南山区(县)科技园1号", text(row(0), R.id.tv_service_order_addr));
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_default_tag).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.tv_default_tag).getVisibility());
        // performClick() returns true only if a listener ran.
        assertTrue(row(2).findViewById(R.id.fl_addr_info).performClick());
        assertTrue(((CompoundButton) row(2).findViewById(R.id.rb_select)).isChecked());
        assertFalse(((CompoundButton) row(0).findViewById(R.id.rb_select)).isChecked());
        ShadowActivity shadow = shadowOf(activity);
        // Selecting a row outside manage mode sets RESULT_OK, puts the chosen address under
        // EXTRA_ADDRESS and finishes the activity.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AddressDetailMeta chosen = (AddressDetailMeta) shadow.getResultIntent()
                .getSerializableExtra(AddrManagerActivity.EXTRA_ADDRESS);
        assertEquals("a3", chosen.getAddress_id());
        assertTrue(activity.isFinishing());
    }

    void manage() {
        activity.findViewById(R.id.tv_addr_manage).performClick();
        // The manage button's label changes to 完成 while manage mode is on.
        assertEquals("完成", text(activity.getWindow().getDecorView(), R.id.tv_addr_manage));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.rl_manage).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.rb_select).getVisibility());
    }

    /**
     * Clicks a row's delete control, checks the confirmation dialog's title and returns the
     * dialog.
     */
    Dialog confirmDelete(int position) {
        row(position).findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认要删除该地址吗?", text(dialog.getWindow().getDecorView(), R.id.dialog_title));
        return dialog;
    }

    @Test
    public void deleteAsksFirstThenDeletesAndReloads() throws Exception {
        manage();
        // Cancel leaves the server untouched: it still holds four records.
        confirmDelete(1).findViewById(R.id.dialog_cancel).performClick();
        settle();
        assertEquals(4, server.array("addresses").size());
        confirmDelete(0).findViewById(R.id.dialog_ok).performClick();
        // The progress bar shows while the delete request is in flight and is hidden again after
        // the reload.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_addr).getVisibility());
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.pb_addr).getVisibility());
        assertEquals("李四", text(row(0), R.id.tv_service_order_name));
        assertEquals(3, server.array("addresses").size());
        // the default row moved up into a row bound to a2 before: a2 must not become default (S4)
        assertTrue(stored("a3").get("is_default").getAsBoolean());
        assertFalse(stored("a2").get("is_default").getAsBoolean());
    }

    @Test
    public void setDefaultMovesTheDefault() throws Exception {
        manage();
        CompoundButton box = (CompoundButton) row(1).findViewById(R.id.cb_default);
        box.performClick();
        // The pressed box stops being clickable once its row is the default, and the previous
        // default's box becomes clickable again.
        assertFalse(box.isClickable());
        assertTrue(waitFor(() -> row(2).findViewById(R.id.tv_default_tag).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.tv_default_tag).getVisibility());
        assertTrue(row(2).findViewById(R.id.cb_default).isClickable());
        assertTrue(stored("a2").get("is_default").getAsBoolean());
        assertFalse(stored("a3").get("is_default").getAsBoolean());
        // a9 keeps its own flag; moving the default changes only a2 and a3.
        assertTrue(stored("a9").get("is_default").getAsBoolean());
    }

    /**
     * setValue alone does not notify a NumberPicker's change listener, so the shadow's listener is
     * called by hand, with 0 as the old value.
     */
    static void turn(CityPickDialog.WheelView wheel, int item) {
        wheel.setValue(item);
        if (shadowOf(wheel).getOnValueChangeListener() != null) {
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, item);
        }
    }

    /**
     * Requires an exact match of the wheel's displayed names, in order.
     */
    static boolean shows(CityPickDialog.WheelView wheel, String... names) {
        return Arrays.equals(names, wheel.getDisplayedValues());
    }

    /** Opens the editor's city picker and turns its province wheel to 浙江 (杭州: 西湖, 滨江). */
    CityPickDialog.CityView pickZhejiang(AddrCreateActivity editor) {
        editor.findViewById(R.id.tv_addr_area).performClick();
        CityPickDialog.CityView city = ((CityPickDialog) ShadowDialog.getLatestDialog()).cityView;
        // Waits for the first province's districts to load before turning the wheel.
        assertTrue(waitFor(() -> shows(city.districtWheel, "南山", "福田")));
        turn(city.wheelView, 1);
        assertTrue(waitFor(() -> shows(city.districtWheel, "西湖", "滨江")));
        return city;
    }

    @Test
    public void editThroughEditorAndCityPicker() throws Exception {
        manage();
        row(1).findViewById(R.id.fl_addr_info).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(11, started.requestCode);
        // Builds the editor from the started intent, so it receives the row's address.
        AddrCreateActivity editor = Robolectric.buildActivity(AddrCreateActivity.class, started.intent).setup().get();
        EditText name = (EditText) editor.findViewById(R.id.et_addr_name);
        assertEquals("李四", name.getText().toString());
        name.setText("李小四");
        CityPickDialog.CityView city = pickZhejiang(editor);
        // City index 1 is 宁波, whose districts are 鄞州 and 海曙; district index 1 then picks 海曙.
        turn(city.cityWheel, 1);
        assertTrue(waitFor(() -> shows(city.districtWheel, "鄞州", "海曙")));
        turn(city.districtWheel, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_city_ok).performClick();
        assertEquals("浙江 宁波 海曙", ((TextView) editor.findViewById(R.id.tv_addr_area)).getText().toString());
        editor.findViewById(R.id.bt_addr_save).performClick();
        assertTrue(waitFor(editor::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The server record stores only the district name in region.
        assertEquals("海曙", stored("a2").get("region").getAsString());
        // Delivers the editor's result to the manager, which reloads and then shows the new name.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertTrue(waitFor(() -> text(row(1), R.id.tv_service_order_name).equals("李小四")));
        assertEquals("我的地址:浙江省宁波市海曙区(县)文三路2号", text(row(1), R.id.tv_service_order_addr));
    }

    @Test
    public void newAddressIsAddedAsDefault() throws Exception {
        // A null address opens the editor for a new entry.
        AddrCreateActivity.startForResult(activity, null, AddrManagerActivity.REQUEST_EDIT);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        AddrCreateActivity editor = Robolectric.buildActivity(AddrCreateActivity.class, started.intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_addr_name)).setText("吴越");
        ((EditText) editor.findViewById(R.id.et_addr_phone)).setText("13600002222");
        ((EditText) editor.findViewById(R.id.et_addr_street)).setText("人民路7号");
        ((CompoundButton) editor.findViewById(R.id.cb_addr_default)).setChecked(true);
        CityPickDialog.CityView city = pickZhejiang(editor);
        // District index 1 under 杭州 is 滨江, which gives 浙江省杭州市滨江区 in the row.
        turn(city.districtWheel, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_city_ok).performClick();
        editor.findViewById(R.id.bt_addr_save).performClick();
        assertTrue(waitFor(editor::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        // The new address is appended as the fourth row. Because it was checked as default, it
        // takes the default tag from a3.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 4));
        assertEquals("我的地址:浙江省杭州市滨江区(县)人民路7号", text(row(3), R.id.tv_service_order_addr));
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.tv_default_tag).getVisibility());
        assertFalse(stored("a3").get("is_default").getAsBoolean());
    }

    @Test
    public void refusedRequestShowsServerMessage() throws Exception {
        manage();
        // Deleting a2 on the server first makes the delete request fail. The server's message is
        // shown as a toast, and the list keeps three rows.
        server.array("addresses").remove(stored("a2"));
        confirmDelete(1).findViewById(R.id.dialog_ok).performClick();
        assertTrue(waitFor(() -> "不存在: a2".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, list.getAdapter().getCount());
    }
}
