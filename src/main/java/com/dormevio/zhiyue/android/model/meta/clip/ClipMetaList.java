package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.List;

public class ClipMetaList {
    List<ClipMeta> fixClip;
    ClipMeta centerClipMeta;

    public List<ClipMeta> getFixClip() {
        return fixClip;
    }

    public ClipMeta getCenterClipMeta() {
        return centerClipMeta;
    }
}
