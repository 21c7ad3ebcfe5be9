/*
 * Runs hold-to-record voice comments. Pressing swaps the text input for the voice layout, disables
 * the other controls, starts the recorder and the timer, and remembers the press height. Moving
 * farther than cancelDistance vertically swaps the recording hint for the cancel hint. Releasing
 * restores the layout and stops recording. The recording is delivered to the voice listener only
 * if the finger ended within cancelDistance and the duration is at least 2.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;
import com.dormevio.zhiyue.android.view.helper.LoginChecker;

class VoiceRecordTouchListener implements View.OnTouchListener {

    final CommentInputPanel host;
    final com.dormevio.zhiyue.android.audio.RecordSource recordSource;
    final Animation animation;
    /**
     * One recorder is made per listener from the record source's path and reused for every press.
     */
    CommentInputPanel.VoiceRecorder recorder;

    VoiceRecordTouchListener(CommentInputPanel host, com.dormevio.zhiyue.android.audio.RecordSource recordSource, Animation animation) {
        this.host = host;
        this.recordSource = recordSource;
        this.animation = animation;
        recorder = host.new VoiceRecorder(recordSource.getRecordPath());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Nothing is recorded while touch is locked, without an article to comment on, or before
        // the user signs in (the sign-in prompt is shown).
        if (host.touchLocked || !host.canComment() || LoginChecker.requireLogin(host.zhiyueModel.getUser(), host.activity)) {
            // Returning false leaves the layout as it is and nothing is recorded for this event.
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The layout swap and disabled controls stop the user from typing or pressing
                // other buttons during a recording.
                host.inputView.textInputLayout.setVisibility(View.GONE);
                host.inputView.voiceInputLayout.setVisibility(View.VISIBLE);
                host.inputView.editText.setEnabled(false);

                host.setButtonsEnabled(false);

                // While recording, the button layout is pinned with ALIGN_PARENT_BOTTOM; on
                // release it is pinned with ALIGN_PARENT_TOP again.
                RelativeLayout.LayoutParams recordingParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                recordingParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.normal_input);
                host.inputView.recordButtonLayout.setLayoutParams(recordingParams);

                host.inputView.recordingHint.setVisibility(View.VISIBLE);
                host.inputView.recordingHint.startAnimation(animation);

                recorder.startRecording();

                // The timer starts at 0; each later step is counted by updateRecordTime.
                host.updateRecordTime(0, recorder);

                // The press height is the reference for the cancel test in move and release.
                host.touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like release, so a stolen gesture also restores the input.
                host.inputView.editText.setEnabled(true);

                //加载按钮可用
                host.setButtonsEnabled(true);

                RelativeLayout.LayoutParams idleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                idleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.normal_input);
                host.inputView.recordButtonLayout.setLayoutParams(idleParams);

                host.inputView.textInputLayout.setVisibility(View.VISIBLE);
                host.inputView.voiceInputLayout.setVisibility(View.GONE);

                host.inputView.recordingHint.setVisibility(View.INVISIBLE);
                host.inputView.cancelHint.setVisibility(View.INVISIBLE);
                host.stopRecordAnimation(recordSource, animation);
                // Only a running recorder is handled here, so a release after onMaxDurationReached
                // already stopped it does nothing more. The duration is read before the recorder
                // is stopped.
                if (!recorder.isStop()) {
                    long duration = recorder.getDuration();
                    recorder.stopRecording();
                    float y;
                    try {
                        // If the height cannot be read, 0 is used.
                        y = event.getY();
                    } catch (Exception e) {
                        e.printStackTrace();
                        y = 0;
                    }
                    // A release far from the press discards the recording, though it was already
                    // stopped. Example: press at 500, release at 300 and cancelDistance 150 give
                    // 200 > 150.
                    if (Math.abs(y - host.touchDownY) > host.cancelDistance) {
                        break;
                    }

                    if (host.voiceCommentListener != null) {
                        // 代表录音回调
                        String content = host.inputView.editText.getText().toString().trim();
                        // A duration under 2 is dropped, and the typed text then stays in the
                        // field.
                        if (duration >= 2) {  //录音时间太短不能提交
                            host.voiceCommentListener.onVoiceRecorded(recorder.getFileName(), duration, content);
                            host.setText("");
                        }
                    }

                    // In the VIP message center, the extra panel is also closed and its button
                    // deselected.
                    if (host.activity instanceof VipMessageCenterActivity) {
                        host.inputView.extraPanel.setVisibility(View.GONE);
                        host.inputView.extraButton.setSelected(false);
                    }
                }


                break;
            case MotionEvent.ACTION_MOVE:
                // After the recorder stops, for example at maximum length, moves no longer switch
                // the hints.
                if (recorder.isStop())
                    break;

                float y = 0;
                try {
                    y = event.getY();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is the same distance test as on release, so the cancel hint shows exactly
                // when letting go would discard the recording.
                if (Math.abs(y - host.touchDownY) > host.cancelDistance) {
                    host.inputView.recordingHint.setVisibility(View.INVISIBLE);
                    host.inputView.cancelHint.setVisibility(View.VISIBLE);
                } else {
                    host.inputView.recordingHint.setVisibility(View.VISIBLE);
                    host.inputView.cancelHint.setVisibility(View.INVISIBLE);
                }

                break;
        }

        // Events are never consumed, so the view's own touch handling still runs.
        return false;
    }
}
