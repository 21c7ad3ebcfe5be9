/*
 * Groups the navigation columns into a fixed list, one separate center column and the defaultNav
 * flag.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.List;

public class ClipMetaList {
    List<ClipMeta> fixClip;
    ClipMeta centerClipMeta;
    boolean defaultNav;

    public List<ClipMeta> getFixClip() {
        // Returns the held list itself, which may be null.
        return fixClip;
    }

    public ClipMeta getCenterClipMeta() {
        return centerClipMeta;
    }

    /** Whether the footer ends with the app's default item. */
    public boolean hasDefaultNav() {
        return defaultNav;
    }
}
