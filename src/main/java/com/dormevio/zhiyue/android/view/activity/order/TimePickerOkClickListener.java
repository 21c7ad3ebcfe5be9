/*
 * Reads the hour and minute from the dialog's TimePicker and pads each to two digits. It formats
 * them through the dialog_time_picker_format string, passes the result to the callback and then
 * dismisses the dialog.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TimePicker;

import com.dormevio.zhiyue.android.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class TimePickerOkClickListener implements View.OnClickListener {
    /**
     * The dialog's content view, used to find the TimePicker when OK is pressed.
     */
    final View view;
    final Context context;
    final TimePickerDialog.TimePickerCallback ok;
    final Dialog dialog;

    TimePickerOkClickListener(View view, Context context, TimePickerDialog.TimePickerCallback ok, Dialog dialog) {
        this.view = view;
        this.context = context;
        this.ok = ok;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // The picker is set to 24-hour mode, so the hour is 0 to 23 and the minute is 0 to 59.
        Integer selectedHour = ((TimePicker) view.findViewById(R.id.time_picker)).getCurrentHour();
        Integer selectedMinute = ((TimePicker) view.findViewById(R.id.time_picker)).getCurrentMinute();
        String hour = selectedHour.toString();
        // Only one-digit values get a leading zero. For example, hour 7 becomes "07" and 13 stays
        // "13"; minutes follow the same rule.
        hour = hour.length() == 1 ? "0" + hour : hour;
        String min = selectedMinute.toString();
        min = min.length() == 1 ? "0" + min : min;
        String time = String.format(context.getString(R.string.dialog_time_picker_format), hour, min);
        // The callback runs before dismiss, so if it throws, the dialog stays open.
        ok.onTimeSelected(time);
        dialog.dismiss();

        NBSEventTraceEngine.onClickEventExit();
    }
}
