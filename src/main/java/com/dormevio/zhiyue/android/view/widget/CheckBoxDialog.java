/*
 * Builds and shows a common_dialog-styled dialog from check_box_dialog: title and message go
 * through ConfirmDialog.setText, the box gets its label and starting state, and the three buttons
 * get listener objects built from the dialog, the inflated view and the caller's listener. The
 * dialog is already showing when it is returned, so callers can keep it to dismiss it later.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * A confirm dialog with a check box (cb_enable): OK closes, then reports the box; the other
 * button reports the box, then closes; the close mark closes only a dialog without a listener.
 */
public class CheckBoxDialog {
    public interface OnConfirmListener {
        void onConfirm(View v, boolean checked);
    }

    public static Dialog show(Context context, LayoutInflater inflater, String title, String message,
                              String checkText, boolean checked, String okText, String cancelText,
                              OnConfirmListener listener) {
        Dialog dialog = new Dialog(context, R.style.common_dialog);
        View view = inflater.inflate(R.layout.check_box_dialog, null);
        // ConfirmDialog.setText hides the title or message view when its text is null or empty.
        ConfirmDialog.setText((TextView) view.findViewById(R.id.dialog_title), title);
        ConfirmDialog.setText((TextView) view.findViewById(R.id.dialog_message), message);
        CheckBox box = (CheckBox) view.findViewById(R.id.cb_enable);
        box.setText(checkText);
        box.setChecked(checked);
        Button ok = (Button) view.findViewById(R.id.dialog_ok);
        Button cancel = (Button) view.findViewById(R.id.dialog_cancel);
        // A null okText or cancelText keeps the label the layout gives the button.
        if (okText != null) {
            ok.setText(okText);
        }
        if (cancelText != null) {
            cancel.setText(cancelText);
        }
        // Each listener receives the inflated view rather than a checked value taken now.
        ok.setOnClickListener(new CheckBoxConfirmListener(dialog, listener, view));
        cancel.setOnClickListener(new CheckBoxDismissListener(listener, view, dialog));
        view.findViewById(R.id.dialog_close).setOnClickListener(new ConditionalDismissClickListener(listener, true, dialog));
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
