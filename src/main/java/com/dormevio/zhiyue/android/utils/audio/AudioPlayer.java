/*
 * Wraps one MediaPlayer for one file path. Calls go in the order prepare, then start with a
 * completion callback, then any number of pause and resume calls, then release.
 */
package com.dormevio.zhiyue.android.utils.audio;

import android.media.MediaPlayer;

import java.io.IOException;

/** One playing voice clip: a MediaPlayer over a local file that can be paused and resumed. */
public class AudioPlayer {
    final MediaPlayer player = new MediaPlayer();
    final String path;
    /**
     * Set only by pause and resume. MediaPlayer.isPlaying is false both when paused and when
     * finished, and this flag is what tells the two apart.
     */
    boolean paused;

    public AudioPlayer(String path) {
        this.path = path;
    }

    /** Opens the file; blocking, so it runs off the UI thread. */
    public void prepare() throws IOException {
        player.setDataSource(path);
        player.prepare();
    }

    public void start(final Runnable onFinished) {
        // The completion listener is replaced on each start, so only the latest onFinished runs
        // when playback ends.
        player.setOnCompletionListener(mp -> onFinished.run());
        player.start();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        player.pause();
        paused = true;
    }

    public void resume() {
        player.start();
        paused = false;
    }

    public void release() {
        // After release the MediaPlayer cannot be used again; playing the file again needs a new
        // AudioPlayer.
        player.release();
    }
}
