/*
 * Plays a local audio file without blocking the UI. The player is built in onPreExecute, prepared
 * in the background and started in onPostExecute, so the slow prepare stays off the UI thread.
 * While it plays, the player stays registered in players under the file path. The completion
 * action removes it before calling onFinished, and a failed prepare releases the player without
 * registering it.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.utils.audio.AudioPlayer;
import com.dormevio.zhiyue.android.utils.audio.AudioPlayers;

import java.io.File;

/** Opens a local voice clip, starts it and keeps its player in the registry until it ends. */
public class AudioPlayTask extends AsyncTask<Void, Void, Exception> {
    public interface Callback {
        void onPlayed(Exception e, AudioPlayer player);

        void onFinished();
    }

    final File file;
    final AudioPlayers players;
    Callback callback;
    AudioPlayer player;

    public AudioPlayTask(File file, AudioPlayers players) {
        this.file = file;
        this.players = players;
    }

    public AudioPlayTask setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onPreExecute() {
        // Built here on the UI thread so that doInBackground only has to prepare it.
        player = new AudioPlayer(file.getPath());
    }

    @Override
    protected Exception doInBackground(Void... params) {
        try {
            player.prepare();
            return null;
        } catch (Exception e) {
            // The exception is the task's result, so no extra field is needed.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception e) {
        if (e != null) {
            // Released before the callback, so a failed player is never handed out or registered.
            player.release();
            callback.onPlayed(e, null);
            return;
        }
        final String path = file.getPath();
        // Registered before start, so the completion action below always finds the entry it
        // removes.
        players.put(path, player);
        player.start(() -> {
            players.remove(path);
            callback.onFinished();
        });
        // Called after start, so the player handed back is already playing.
        callback.onPlayed(null, player);
    }
}
