/*
 * Shows a full-screen 24-hour time picker dialog, presets it from an hour:minute string and
 * reports the chosen time through TimePickerCallback. The OK button goes to
 * TimePickerOkClickListener, which formats the selection, calls back and dismisses. The cancel
 * button and the surrounding layout both dismiss the dialog without calling back.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TimePicker;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.NoticeUtils;

public class TimePickerDialog {

    /**
     * Receives the chosen time as a string built from two-digit hour and minute values, for
     * example "07" and "05".
     */
    public interface TimePickerCallback {
        void onTimeSelected(String time);
    }

    public static void showTimePicker(final Context context,
                                      LayoutInflater inflater, String initTime, final TimePickerCallback ok) {
        Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        View view = inflater.inflate(R.layout.dialog_time_picker, null);
        ((TimePicker) view.findViewById(R.id.time_picker)).setIs24HourView(true);

        // For example, "9:30" splits into "9" and "30". A null initTime throws here, before the
        // try block, so the dialog is never shown.
        String[] strs = initTime.split(":");

        // Parse or index errors are caught, for example "0930" has no strs[1]. A toast is shown,
        // the picker keeps its own starting time, and the dialog still opens.
        try {
            Integer hour = Integer.parseInt(strs[0]);
            Integer minute = Integer.parseInt(strs[1]);
            ((TimePicker) view.findViewById(R.id.time_picker)).setCurrentHour(hour);
            ((TimePicker) view.findViewById(R.id.time_picker)).setCurrentMinute(minute);

        } catch (Exception e) {
            NoticeUtils.showToast(context, R.string.dialog_time_picker_init_fail);
        }

        view.findViewById(R.id.ok).setOnClickListener(
                new TimePickerOkClickListener(view, context, ok, dialog));
        view.findViewById(R.id.cancel).setOnClickListener(
                new DialogCancelClickListener(dialog));
        // Tapping the full-screen layout around the picker dismisses the dialog the same way the
        // cancel button does.
        view.findViewById(R.id.lay_time_picker).setOnClickListener(
                new TimePickerLayoutClickListener(dialog));
        Window dialogWindow = dialog.getWindow();
        // The context must be an Activity; any other Context fails this cast.
        Activity activity = (Activity) context;

        Display d = activity.getWindowManager().getDefaultDisplay();
        // Sizing the layout to the whole display makes it fill the screen, so it catches taps
        // around the picker.
        view.findViewById(R.id.lay_time_picker).setMinimumHeight(d.getHeight());
        view.findViewById(R.id.lay_time_picker).setMinimumWidth(d.getWidth());

        dialog.setContentView(view);
        // Built-in outside-touch cancelling is turned off; closing on a tap around the picker is
        // handled by the layout's click listener.
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Only the width is forced to the display width; the height comes from the setLayout call
        // and the layout's minimum height.
        lp.width = d.getWidth();

        dialogWindow.setAttributes(lp);

        dialog.show();

    }
}
