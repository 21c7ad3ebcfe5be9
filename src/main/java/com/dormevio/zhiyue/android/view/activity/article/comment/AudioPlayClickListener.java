/*
 * Drives playback of one comment's voice clip from a single click target. What a click does
 * depends on which of the holder's play, resume or pause buttons is visible. Play either downloads
 * the clip with AudioDownloadTask or, when the local file exists, starts an AudioPlayTask given
 * the adapter's shared audioPlayers collection. Resume and pause look the player up in that
 * collection by holder.audio.playingPath. Every exit path closes the click trace opened at the
 * start.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.os.AsyncTask;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.audio.AudioPlayer;
import com.dormevio.zhiyue.android.view.task.AudioDownloadTask;
import com.dormevio.zhiyue.android.view.task.AudioPlayTask;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
class AudioPlayClickListener implements View.OnClickListener {
    final CommentAdapter.CommentViewHolder holder;

    AudioPlayClickListener(CommentAdapter.CommentViewHolder commentViewHolder) {
        this.holder = commentViewHolder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The visible button gives the current state: play starts audio,
        // resume continues a paused player, pause halts a playing one.
        if (this.holder.playButton.getVisibility() == View.VISIBLE) {
            // More than three players blocks a new start. With 3 registered the click goes on;
            // with 4 it shows a too-many toast and returns.
            if (this.holder.adapter.audioPlayers.size() > 3) {
                ToastUtils.show(this.holder.adapter.activity, "你打开太多语音播放了");
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else if (this.holder.audio.audioFile == null || !new File(this.holder.audio.audioFile).exists()) {
                // No local file: download it unless the url is missing or already fetched
                if (this.holder.audio.audioUrl == null || this.holder.audio.audioUrl.equals("-1") || this.holder.audio.cached) {
                    // A null url, the "-1" marker, or a clip already marked cached but with no
                    // file on disk all end in a "local data deleted" toast instead of a download.
                    ToastUtils.show(this.holder.adapter.activity, "本地数据已被删除");
                } else {
                    // State 1 is set before the download starts, and the download callback from
                    // holder.audio receives the result.
                    this.holder.setAudioState(1);
                    Void[] params = new Void[0];
                    ZhiyueApplication app = (ZhiyueApplication) this.holder.adapter.activity.getApplicationContext();
                    AudioDownloadTask audioDownloadTask = new AudioDownloadTask(app.getZhiyueModel(), this.holder.audio.audioUrl).setCallback(this.holder.audio.getDownloadCallback());
                    // AsyncTask instances are launched through the instrumentation wrapper so they
                    // are traced; anything else is executed directly.
                    if (!(audioDownloadTask instanceof AsyncTask)) {
                        audioDownloadTask.execute(params);
                    } else {
                        NBSAsyncTaskInstrumentation.execute((AsyncTask) audioDownloadTask, params);
                    }
                }
            } else {
                // playingPath must be recorded before starting, because resume and pause later
                // find the player by this path.
                this.holder.audio.playingPath = this.holder.audio.audioFile;
                this.holder.setAudioState(2);
                Void[] params = new Void[0];
                // The adapter's shared audioPlayers collection is passed in; the resume and pause
                // branches below look players up in it.
                AudioPlayTask audioPlayTask = new AudioPlayTask(new File(this.holder.audio.audioFile), this.holder.adapter.audioPlayers).setCallback(this.holder.audio.getPlayCallback());
                if (!(audioPlayTask instanceof AsyncTask)) {
                    audioPlayTask.execute(params);
                } else {
                    NBSAsyncTaskInstrumentation.execute((AsyncTask) audioPlayTask, params);
                }
            }
        } else if (this.holder.resumeButton.getVisibility() == View.VISIBLE) {
            // Without a recorded path there is no player to look up, so the click does nothing.
            if (StringUtils.isBlank(this.holder.audio.playingPath)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            AudioPlayer player = this.holder.adapter.audioPlayers.getPlayer(this.holder.audio.playingPath);
            // Only a player that reports paused is resumed; a missing or non-paused player leaves
            // the state unchanged.
            if (player == null || !player.isPaused()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else {
                player.resume();
                this.holder.setAudioState(2);
            }
        } else if (this.holder.pauseButton.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(this.holder.audio.playingPath)) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            AudioPlayer player = this.holder.adapter.audioPlayers.getPlayer(this.holder.audio.playingPath);
            // Only a player that reports playing is paused; otherwise nothing changes.
            if (player == null || !player.isPlaying()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else {
                player.pause();
                // State 3 after pausing. Resuming sets 2 again, the same value used when starting
                // playback.
                this.holder.setAudioState(3);
            }
        }
        // Reached by every branch that did not return early, including the download and toast
        // paths.
        NBSEventTraceEngine.onClickEventExit();
    }
}
