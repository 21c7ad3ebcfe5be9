/*
 * Callback handed to the clip metadata load that RegionSelectCallback starts after a region is
 * chosen; it keeps a reference back to that select callback.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.task.ClipMetaLoadTask;

class RegionTaskCallback implements ClipMetaLoadTask.ClipMetaLoadCallback {
    final RegionSelectCallback selectCallback;

    RegionTaskCallback(RegionSelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    @Override
    public void onResult(Exception e, ClipMetaList result) {
    }

}
