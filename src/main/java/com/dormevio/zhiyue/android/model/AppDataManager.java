/*
 * Keeps the navigation clips loaded at start; ZhiyueModel.getClips stores each fetched list here,
 * and a null list leaves the previous one in place.
 */
package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;

/** Holds the app data loaded at start: the navigation clips. */
public class AppDataManager {
    ClipMetaList appClips = new ClipMetaList();

    /** Never null: an empty list until the clips are loaded. */
    public ClipMetaList getAppClips() {
        return appClips;
    }

    public void setAppClips(ClipMetaList clips) {
        if (clips != null) {
            appClips = clips;
        }
    }
}
