/*
 * Manages a row of picked images with an add cell at its end. Tapping the add cell opens the
 * gallery picker. The activity passes results to onActivityResult, which inserts a cropped image
 * cell before the add cell, and tapping an image cell removes it. Every change calls refresh,
 * which hides the add cell at max and reports (max, count) to the callback.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a form in a row: the add cell picks one from the gallery (up to max), a tap on
 * an image removes it; every change is reported as (max, count).
 */
public class ImageGridController {
    public interface ImageCountCallback {
        void onCountChanged(int total, int current);
    }

    public static final int REQUEST_PICK_IMAGE = 101;

    final Activity activity;
    final ViewGroup grid;
    final View addView;
    final int max;
    final ImageCountCallback callback;
    final List<Uri> images = new ArrayList<Uri>();

    public ImageGridController(Activity activity, ViewGroup grid, View addView, int max, ImageCountCallback callback) {
        this.activity = activity;
        this.grid = grid;
        this.addView = addView;
        this.max = max;
        this.callback = callback;
        // The pick result goes to the activity, not to this class, so the activity must forward it
        // to onActivityResult.
        addView.setOnClickListener(v -> activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK_IMAGE));
        // Reports (max, 0) at once, so the callback passed in must be non-null.
        refresh();
    }

    /** Takes the picked image; false when the result is not the pick of this grid. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for other request codes, for a cancelled pick and for a result without a
        // Uri, leaving such results to the activity's other handlers.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return false;
        }
        final Uri uri = data.getData();
        ImageView image = new ImageView(activity);
        // The new cell copies the add cell's layout width, so that width must be a pixel size; for
        // example, 96 gives a 96x96 cell.
        int size = addView.getLayoutParams().width;
        image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageURI(uri);
        image.setOnClickListener(v -> {
            // Removes the first equal Uri, so an image picked twice still loses one entry per tap,
            // matching the one cell removed.
            images.remove(uri);
            grid.removeView(v);
            refresh();
        });
        images.add(uri);
        // Inserting at the add cell's index puts the image just before it, so the add cell stays
        // last. This requires addView to be a child of grid.
        grid.addView(image, grid.indexOfChild(addView));
        refresh();
        return true;
    }

    void refresh() {
        // For example, with max 3 the add cell hides when the third image arrives and reappears
        // when one is tapped away.
        addView.setVisibility(images.size() < max ? View.VISIBLE : View.GONE);
        callback.onCountChanged(max, images.size());
    }
}
