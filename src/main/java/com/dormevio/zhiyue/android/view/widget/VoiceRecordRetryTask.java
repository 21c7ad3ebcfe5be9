/*
 * Advances the recording timer by one step while the recorder is still running.
 */
package com.dormevio.zhiyue.android.view.widget;

class VoiceRecordRetryTask implements Runnable {
    final CommentInputPanel host;
    final CommentInputPanel.VoiceRecorder recorder;
    final int delay;

    VoiceRecordRetryTask(CommentInputPanel host, CommentInputPanel.VoiceRecorder recorder, int delay) {
        this.host = host;
        this.recorder = recorder;
        this.delay = delay;
    }

    @Override
    public void run() {
        if (!recorder.isStop()) {
            // Example: delay 3 calls updateRecordTime with 4. Once the recorder stops, the chain
            // of updates ends.
            host.updateRecordTime(delay + 1, recorder);
        }
    }
}
