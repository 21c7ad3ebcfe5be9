/*
 * Keeps the open players of a screen by file path, in insertion order. Each player is released as
 * it leaves the map, whether it is replaced, removed or cleared by releaseAll.
 */
package com.dormevio.zhiyue.android.utils.audio;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The open players of a screen, by the path of the file each one plays. */
public class AudioPlayers {
    final Map<String, AudioPlayer> players = new LinkedHashMap<>();

    public int size() {
        return players.size();
    }

    public AudioPlayer getPlayer(String path) {
        return players.get(path);
    }

    public void put(String path, AudioPlayer player) {
        // The old player at the same path is released first, so replacing it does not drop a
        // MediaPlayer unreleased.
        remove(path);
        players.put(path, player);
    }

    public void remove(String path) {
        AudioPlayer player = players.remove(path);
        if (player != null) {
            player.release();
        }
    }

    public void releaseAll() {
        // Iterates over a copy of the keys because remove changes the map during the loop.
        for (String path : new ArrayList<>(players.keySet())) {
            remove(path);
        }
    }
}
