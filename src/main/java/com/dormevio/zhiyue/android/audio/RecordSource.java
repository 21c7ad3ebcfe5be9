/*
 * Gives the path of the voice-comment recording, cache/voice/comment.amr, creating the folder
 * first; every instance gives the same path.
 */
package com.dormevio.zhiyue.android.audio;

import android.content.Context;

import java.io.File;

/** Where voice comments are recorded: one file in the app's cache. */
public class RecordSource {
    final File file;

    public RecordSource(Context context) {
        File dir = new File(context.getCacheDir(), "voice");
        dir.mkdirs();
        file = new File(dir, "comment.amr");
    }

    public String getRecordPath() {
        return file.getAbsolutePath();
    }
}
