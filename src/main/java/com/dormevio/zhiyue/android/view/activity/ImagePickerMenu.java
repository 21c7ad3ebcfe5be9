/*
 * Builds a dialog listing the image files in the public Pictures directory, one text row per file,
 * sorted by path. A tapped row closes the dialog and hands the file path to ImageSelectController.
 * The OnPickListener is told only when the selector took a path it did not already hold. With no
 * matching files, the dialog shows a single row that does nothing. Cancel only closes the dialog.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

import java.io.File;
import java.util.Arrays;

/** A menu of the pictures on the device (the Pictures folder); a tap adds one to the selection. */
public class ImagePickerMenu {
    public interface OnPickListener {
        /** After a pick, with the control the menu was opened from. */
        void onPick(View v);
    }

    final Activity activity;
    final ImageSelectController selector;
    final OnPickListener listener;

    public ImagePickerMenu(Activity activity, ImageSelectController selector, OnPickListener listener) {
        this.activity = activity;
        this.selector = selector;
        this.listener = listener;
    }

    public static File getPictureDir() {
        // listFiles on this directory returns null when it is missing or cannot be read, and show
        // handles that case.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public Dialog show(final View from) {
        final Dialog dialog = new Dialog(activity, R.style.common_dialog);
        View view = activity.getLayoutInflater().inflate(R.layout.image_picker_menu, null);
        LinearLayout items = (LinearLayout) view.findViewById(R.id.ll_picker_items);
        // matches must cover the whole name, ignoring case: "A.JPG" and "b.webp" match, while
        // ".png" (nothing before the dot) and "c.png.txt" do not.
        File[] files = getPictureDir().listFiles((dir, name) -> name.matches("(?i).+\\.(png|jpe?g|gif|webp)"));
        if (files == null || files.length == 0) {
            addItem(items, activity.getString(R.string.commentbar_no_picture), null);
        } else {
            // Sorting makes the order independent of the file system listing; File compares whole
            // paths.
            Arrays.sort(files);
            for (final File file : files) {
                addItem(items, file.getName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // A path already selected is ignored silently. At max, addImage shows its
                        // own toast and returns false, so the listener hears only of real
                        // additions.
                        if (!selector.getImageInfos().contains(file.getPath()) && selector.addImage(file.getPath())) {
                            // from is the view that show was called with.
                            listener.onPick(from);
                        }
                    }
                });
            }
        }
        view.findViewById(R.id.tv_picker_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    void addItem(LinearLayout items, String text, View.OnClickListener click) {
        TextView item = new TextView(activity);
        item.setText(text);
        // 24 is in raw pixels and is not scaled by density.
        item.setPadding(24, 24, 24, 24);
        item.setOnClickListener(click);
        items.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
