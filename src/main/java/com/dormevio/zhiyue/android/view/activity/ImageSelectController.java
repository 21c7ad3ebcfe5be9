/*
 * Keeps the local paths picked for a comment in a list, and a thumbnail for each in a row.
 * addImage refuses paths beyond max, decodes a reduced thumbnail and tags it with its path.
 * Tapping a thumbnail, or calling removeImage, finds it again by that tag. Every change goes
 * through changed, which sets the modified flag and reports (max, count) to the optional callback.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/** The images picked for a comment, shown as thumbnails; tapping a thumbnail takes it out again. */
public class ImageSelectController {
    public interface ImageCountCallback {
        void onCountChanged(int max, int count);
    }

    final Activity activity;
    final LinearLayout thumbs;
    final int max;
    final List<String> images = new ArrayList<String>();
    /**
     * Optional; changes made while it is null are simply not reported.
     */
    ImageCountCallback countCallback;
    /**
     * Set on every change; setModified lets the owner reset or set it.
     */
    boolean modified;

    public ImageSelectController(Activity activity, LinearLayout thumbs, int max) {
        this.activity = activity;
        this.thumbs = thumbs;
        this.max = max;
    }

    public void setImageCountCallback(ImageCountCallback countCallback) {
        this.countCallback = countCallback;
    }

    /** The local paths of the picked images. */
    public List<String> getImageInfos() {
        // This is the live list, not a copy: ImagePickerMenu checks it for duplicates, and later
        // changes show through to callers.
        return images;
    }

    public boolean addImage(final String path) {
        // For example, with max 3 and three images picked, a toast naming the limit is shown,
        // false is returned and nothing is added.
        if (images.size() >= max) {
            ToastUtils.show(activity, "最多选择" + max + "张图片");
            return false;
        }
        images.add(path);
        // 64 density-independent units in pixels; for example, density 3.0 gives 192.
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        ImageView thumb = new ImageView(activity);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height (a sixteenth of the pixels), which is
        // enough for a small thumbnail.
        options.inSampleSize = 4;
        thumb.setImageBitmap(BitmapFactory.decodeFile(path, options));
        // The path tag is what removeImage later uses to find this thumbnail.
        thumb.setTag(path);
        thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage(path);
            }
        });
        thumbs.addView(thumb, new LinearLayout.LayoutParams(size, size));
        changed();
        return true;
    }

    public void removeImage(String path) {
        // Removes the first equal path and the first view tagged with it, so a duplicate path
        // loses one entry and one thumbnail per call.
        images.remove(path);
        View thumb = thumbs.findViewWithTag(path);
        if (thumb != null) {
            ((ViewGroup) thumb.getParent()).removeView(thumb);
        }
        changed();
    }

    public void clear() {
        images.clear();
        // Clears both the paths and every view in the thumbnail row, then reports a count of 0.
        thumbs.removeAllViews();
        changed();
    }

    void changed() {
        modified = true;
        if (countCallback != null) {
            countCallback.onCountChanged(max, images.size());
        }
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }
}
