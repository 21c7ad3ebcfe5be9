/*
 * Receives recorder events for a voice recording. Errors go to the panel's onRecordError. Reaching
 * the maximum length shows a toast, hides the hints and hands the recording to the voice listener,
 * then stops it.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.audio.AudioRecorder;

class VoiceRecordCallback implements AudioRecorder.RecordListener {
    final CommentInputPanel.VoiceRecorder recordTask;
    final CommentInputPanel host;

    VoiceRecordCallback(CommentInputPanel.VoiceRecorder recordTask, CommentInputPanel host) {
        this.recordTask = recordTask;
        this.host = host;
    }

    @Override
    public void onError(String message) {
        recordTask.host.onRecordError(recordTask, message);
    }

    @Override
    public void onMaxDurationReached() {
        ToastUtils.show(recordTask.host.activity, "达到最大录音长度60s");

        recordTask.host.inputView.recordingHint.setVisibility(View.INVISIBLE);
        recordTask.host.inputView.cancelHint.setVisibility(View.INVISIBLE);

        // If the recording has already stopped, for example after a release, it is not delivered
        // again.
        if (recordTask.isStop())
            return;
        // No minimum-duration check is made on this path, unlike on release.
        long duration = recordTask.getDuration();
        if (recordTask.host.voiceCommentListener != null) {
            // 代表录音回调
            String content = recordTask.host.inputView.editText.getText().toString().trim();
            recordTask.host.voiceCommentListener.onVoiceRecorded(recordTask.mFileName, duration, content);
            // The typed text goes out with the recording, and the field is cleared only when a
            // voice listener exists.
            recordTask.host.setText("");
        }

        recordTask.stopRecording();
    }
}
