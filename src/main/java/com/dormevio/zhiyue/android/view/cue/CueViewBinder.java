/*
 * Sets the visibility of the round cue badge on footer items.
 */
package com.dormevio.zhiyue.android.view.cue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

/** Shows the "new" cue badge of a footer item. */
public class CueViewBinder {
    /**
     * The item's visibility changes only when it has an R.id.cue_round view. The badge shows only
     * when clip is non-null and has a cue, and every other case hides it.
     */
    public static void bindItemCue(Context context, ViewGroup itemView, ClipMeta clip) {
        View cue = itemView.findViewById(R.id.cue_round);
        if (cue != null) {
            cue.setVisibility(clip != null && clip.hasCue() ? View.VISIBLE : View.GONE);
        }
    }

    /** The default item has no column data, so nothing new to show. */
    public static void bindRoundCue(Context context, ImageView cueView) {
        // Always hides, whatever its state was before.
        cueView.setVisibility(View.GONE);
    }
}
