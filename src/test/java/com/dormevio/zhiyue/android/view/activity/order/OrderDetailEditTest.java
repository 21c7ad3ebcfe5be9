/*
 * Tests OrderDetailEditActivity, the shop details form: the phone-binding prompt on open, the
 * all-day switch, the hour-picker dialog, the image count hint and hiding the keyboard on touch.
 * open() stores the activity in a field for the shadow checks; pickFrom() taps a row and returns
 * the dialog it opened.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TimePicker;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class OrderDetailEditTest extends ShopTestBase {
    OrderDetailEditActivity activity;

    void open() {
        activity = open(OrderDetailEditActivity.class);
    }

    Dialog pickFrom(int row) {
        tap(row);
        return lastDialog();
    }

    @Test
    public void bindPhonePrompt() {
        open();
        // With no phone on the user this prompt shows on open; its OK button starts
        // VipBindPhoneActivity for result with request code 12 and action "bind".
        assertEquals("绑定手机您还没有绑定手机号，绑定后顾客才能联系到您", dialog());
        click(dialogView(), R.id.dialog_ok);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VipBindPhoneActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(12, started.requestCode);
        assertEquals("bind", started.intent.getStringExtra("action"));
    }

    @Test
    public void noPromptWithPhone() {
        // The phone is set before open() because the check runs when the screen opens.
        server.state.getAsJsonObject("user").addProperty("phone", "13800000000");
        open();
        assertNull(dialog());
    }

    @Test
    public void allDay() {
        open();
        // Turning all-day on shows 00:00-23:59 and makes the hour rows unclickable; turning it off
        // brings back the earlier 09:00-21:00, so the hours chosen before are kept.
        tap(R.id.check_all_day);
        assertEquals("00:00-23:59", text(R.id.text_hour_begin) + "-" + text(R.id.text_hour_end));
        assertFalse(screen.findViewById(R.id.lay_shop_hour_begin).isClickable());
        tap(R.id.check_all_day);
        assertEquals("09:00-21:00", text(R.id.text_hour_begin) + "-" + text(R.id.text_hour_end));
        assertTrue(screen.findViewById(R.id.lay_shop_hour_end).isClickable());
    }

    @Test
    public void hourPicker() {
        open();
        Dialog dialog = pickFrom(R.id.lay_shop_hour_begin);
        TimePicker picker = (TimePicker) dialog.findViewById(R.id.time_picker);
        // The picker starts at the hour currently shown, 9 from 09:00; hour 7 and minute 5 are
        // written zero-padded as "07:05".
        assertEquals(9, (int) picker.getCurrentHour());
        picker.setCurrentHour(7);
        picker.setCurrentMinute(5);
        click(dialogView(), R.id.ok);
        assertEquals("07:05", text(R.id.text_hour_begin));
        assertFalse(dialog.isShowing());
        dialog = pickFrom(R.id.lay_shop_hour_end);
        // Cancel and a tap on lay_time_picker both close the dialog without changing the end hour.
        click(dialogView(), R.id.cancel);
        assertFalse(dialog.isShowing());
        dialog = pickFrom(R.id.lay_shop_hour_end);
        click(dialogView(), R.id.lay_time_picker);
        assertFalse(dialog.isShowing());
        assertEquals("21:00", text(R.id.text_hour_end));
    }

    @Test
    public void badInitialTime() {
        open();
        // 全天 is not a time, so a toast is shown and the picker dialog still opens.
        TimePickerDialog.showTimePicker(activity, activity.getLayoutInflater(), "全天", time -> { });
        assertEquals("时间格式有误，请重新选择", toast());
        assertTrue(lastDialog().isShowing());
    }

    @Test
    public void imageHint() {
        open();
        assertEquals("已选0张，最多9张", text(R.id.text_image_hint));
        tap(R.id.image_add);
        // The picker's result is fed back as a file URI, raising the count from 0 to 1 out of at
        // most 9.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/shop.png")));
        assertEquals("已选1张，最多9张", text(R.id.text_image_hint));
        ((ViewGroup) screen.findViewById(R.id.lay_images)).getChildAt(0).performClick();
        assertEquals("已选0张，最多9张", text(R.id.text_image_hint));
    }

    @Test
    public void touchHidesKeyboard() {
        open();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(screen.findViewById(R.id.edit_shop_notice), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // A touch at (5, 5) on the form hides the keyboard opened for the notice field.
        screen.findViewById(R.id.lay_form).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
