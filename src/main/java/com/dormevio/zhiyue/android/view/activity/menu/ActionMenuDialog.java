/*
 * Builds a dialog in the common_dialog style with one text row per item, in list order, and shows
 * it at once.
 */
package com.dormevio.zhiyue.android.view.activity.menu;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

import java.util.List;

/** A dialog listing actions; a tapped row (its tag = the item's tag) closes it and goes to the listener. */
public class ActionMenuDialog {
    public interface OnItemClickListener {
        void onItemClick(View v);
    }

    public static Dialog show(Activity activity, List<ActionMenuItem> items, final OnItemClickListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.common_dialog);
        dialog.setContentView(R.layout.action_menu_dialog);
        ViewGroup list = (ViewGroup) dialog.findViewById(R.id.action_menu_list);
        for (ActionMenuItem item : items) {
            TextView row = (TextView) activity.getLayoutInflater().inflate(R.layout.action_menu_item, list, false);
            row.setText(item.getName());
            // The listener gets only the clicked view, so this tag is how it tells rows apart; a
            // null tag is stored as is.
            row.setTag(item.getTag());
            row.setOnClickListener(v -> {
                // Dismissed before the listener runs, so every tap closes the menu whatever the
                // listener does.
                dialog.dismiss();
                listener.onItemClick(v);
            });
            list.addView(row);
        }
        dialog.show();
        // Returned already shown, so callers can dismiss it.
        return dialog;
    }
}
