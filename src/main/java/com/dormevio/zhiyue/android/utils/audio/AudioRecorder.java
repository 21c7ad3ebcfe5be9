/*
 * Drives one MediaRecorder per recording. start sets up the microphone source and AMR output to
 * the path, then schedules a check on the main thread MAX_DURATION later. stop, or any failure,
 * releases the recorder and cancels that check. A null recorder marks the stopped state, which
 * isStop and getDuration read. Setup errors and errors the recorder reports reach the listener as
 * a message, after the recorder has already been released.
 */
package com.dormevio.zhiyue.android.utils.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Records the microphone into one file (AMR), at most {@link #MAX_DURATION} ms. */
public class AudioRecorder {
    public interface RecordListener {
        void onError(String message);

        /** On the UI thread, when the maximum length is reached while recording. */
        void onMaxDurationReached();
    }

    /**
     * 60000 ms, which is one minute.
     */
    public static final long MAX_DURATION = 60000;

    final String path;
    final RecordListener listener;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs once, MAX_DURATION after start, and only notifies the listener. The recorder keeps
     * recording until stop is called.
     */
    final Runnable maxReached = new Runnable() {
        @Override
        public void run() {
            if (!isStop()) {
                listener.onMaxDurationReached();
            }
        }
    };
    MediaRecorder recorder;
    long startTime;

    public AudioRecorder(String path, RecordListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public void start() {
        // Stopping first ends any recording still running, so two starts never leave two recorders
        // open.
        stop();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            // The message carries the recorder's what code after a fixed prefix, and fail releases
            // the recorder before telling the listener.
            recorder.setOnErrorListener((mr, what, extra) -> fail("录音出错 " + what));
            recorder.prepare();
            recorder.start();
            // elapsedRealtime is monotonic, so changes to the wall clock do not skew getDuration.
            startTime = SystemClock.elapsedRealtime();
            handler.postDelayed(maxReached, MAX_DURATION);
        } catch (Exception e) {
            fail(e.getMessage());
        }
    }

    void fail(String message) {
        release();
        listener.onError(message);
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        release();
    }

    void release() {
        // The pending check is removed first, so a stale max-duration notice cannot reach a later
        // recording.
        handler.removeCallbacks(maxReached);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public boolean isStop() {
        return recorder == null;
    }

    /** Milliseconds since the start (while recording). */
    public long getDuration() {
        // For example, a recording started at 10000 and read at 12500 gives 2500. Once stopped,
        // the result is 0.
        return isStop() ? 0 : SystemClock.elapsedRealtime() - startTime;
    }
}
