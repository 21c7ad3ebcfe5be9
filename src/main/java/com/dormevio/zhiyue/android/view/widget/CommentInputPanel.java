/*
 * Builds the comment bar into a caller's container and holds the state of one comment being
 * written: the target article, item and comment id, the typed text and the picked images. The
 * constructor wires every control to a listener object that holds this panel, and those listeners
 * call back into package methods such as onInputClick, grab, lockPress, updateRecordTime and
 * onRecordError. Sending goes through TextImageCommentTask or AudioCommentTask, each of which
 * starts an ActionTask with an upload callback. A one-second press lock set by lockPress makes
 * onInputClick and grab return at once. hidePanels, showImagePanel and toggleExtraPanel keep the
 * image panel, the extra panel and the keyboard from showing together.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.audio.RecordSource;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.AudioCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.utils.KeyboardUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.audio.AudioRecorder;
import com.dormevio.zhiyue.android.view.activity.ImagePickerMenu;
import com.dormevio.zhiyue.android.view.activity.ImageSelectController;
import com.dormevio.zhiyue.android.view.helper.ActionTask;
import com.dormevio.zhiyue.android.view.helper.LoginChecker;

/**
 * The comment bar: text box (keyboard send posts a text draft), send button (text and picked
 * images), image button with count badge and image panel, hold-to-talk voice button, "+" panel
 * (grab), progress view. Put into any container of any Activity.
 */
public class CommentInputPanel {
    public interface CommentResultListener {
        void onCommentResult(ActionMessage message, boolean success);
    }

    public interface ReplyTargetListener {
        void onReplyTargetChanged(String userName);
    }

    public interface ExtraListener {
        void onExtraClick();
    }

    public interface VoiceCommentListener {
        void onVoiceRecorded(String fileName, long duration, String text);
    }

    public interface KeyboardListener {
        void onKeyboardChanged(boolean visible, int heightDiff, int visibleHeight);
    }

    /** What a comment goes to; commentId "0" = the article itself, else the comment replied to. */
    static class CommentTarget {
        String articleId;
        String articleItemId;
        String commentId;
    }

    /**
     * Passed to ImageSelectController as its image limit.
     */
    static final int MAX_IMAGES = 9;
    /**
     * Type code given to every AudioCommentDraft that uploadVoice builds.
     */
    static final int VOICE_COMMENT = 1;

    final Activity activity;
    final ZhiyueModel zhiyueModel;
    final CuttInputView inputView;
    final View progressView;
    final ImageSelectController imageSelector;
    final ImagePickerMenu imagePicker;
    final CommentTarget commentTarget = new CommentTarget();
    /**
     * Bound to the main looper, so the press-lock reset and the record-time ticks run on the UI
     * thread whatever thread posts them.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 80 dp in pixels; at density 3 this is 240 px.
     */
    final float cancelDistance;
    String areaId;
    int showType = 1;
    boolean resetOnSend = true;
    /**
     * Incremented each time a grab task starts.
     */
    int pendingUploads;
    /**
     * While true, onInputClick and grab return before doing anything; lockPress sets it together
     * with touchTime.
     */
    boolean touchLocked;
    long touchTime;
    boolean keyboardVisible;
    float touchDownY;
    CommentResultListener commentResultListener;
    ReplyTargetListener replyTargetListener;
    /**
     * Both default to this panel's own methods; the fields are not final, so they can be replaced.
     */
    ExtraListener extraListener = this::toggleExtraPanel;
    VoiceCommentListener voiceCommentListener = this::uploadVoice;

    public CommentInputPanel(Activity activity, ViewGroup container, String articleId) {
        this.activity = activity;
        zhiyueModel = ZhiyueApplication.getModel();
        // Inflated with the container for its layout params but not attached, then added
        // explicitly, so root is the bar itself and not the container.
        View root = LayoutInflater.from(activity).inflate(R.layout.comment_input_bar, container, false);
        container.addView(root);
        inputView = new CuttInputView(root);
        progressView = inputView.progressView;
        cancelDistance = 80 * activity.getResources().getDisplayMetrics().density;
        // Starts aimed at the article with no item id; replyTo and reset later change only the
        // comment id and keep the article and item.
        setTarget(articleId, null, "0");

        // The selector must exist before the count callback and the picker menu are set up,
        // because both are given it.
        imageSelector = new ImageSelectController(activity, inputView.imageThumbs, MAX_IMAGES);
        imageSelector.setImageCountCallback(new InputCountChangeListener(this, inputView));
        imagePicker = new ImagePickerMenu(activity, imageSelector, new ImageSelectCallback(this, inputView, activity));
        // pickImageView is the same view as imageButton, so setButtonsEnabled(false) also disables
        // the button behind this handler.
        inputView.pickImageView.setOnClickListener(this::onImageButton);

        inputView.editText.setOnEditorActionListener(new EditorSendActionListener(this));
        inputView.editText.setOnFocusChangeListener(new InputFocusChangeListener(this));
        inputView.editText.setOnTouchListener(new InputTouchListener(this));
        inputView.sendButton.setOnClickListener(new InputSendClickListener(this));
        inputView.imageSendButton.setOnClickListener(new InputActionClickListener(this));
        inputView.extraButton.setOnClickListener(new ExtraClickListener(this));
        inputView.grabButton.setOnClickListener(v -> grab());

        // Alpha pulses from 1 to 0.4 and back, 500 ms each way, until it is cancelled;
        // stopRecordAnimation cancels it.
        Animation blink = new AlphaAnimation(1f, 0.4f);
        blink.setDuration(500);
        blink.setRepeatCount(Animation.INFINITE);
        blink.setRepeatMode(Animation.REVERSE);
        inputView.recordButton.setOnTouchListener(new VoiceRecordTouchListener(this, new RecordSource(activity), blink));

        // Global layouts of the decor view are watched so that onKeyboardChanged can close the
        // image and extra panels when the keyboard shows.
        View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(this, rootView, this::onKeyboardChanged));
    }

    public void setCommentResultListener(CommentResultListener listener) {
        commentResultListener = listener;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setTarget(String articleId, String articleItemId, String commentId) {
        commentTarget.articleId = articleId;
        commentTarget.articleItemId = articleItemId;
        commentTarget.commentId = commentId;
    }

    /** The next comment replies to this comment. */
    public void replyTo(String commentId, String userName) {
        // Article and item stay the same and only the comment id changes; for userName "abc" the
        // hint becomes 回复abc：.
        setTarget(getArticleId(), getArticleItemId(), commentId);
        inputView.editText.setHint("回复" + userName + "：");
        if (replyTargetListener != null) {
            replyTargetListener.onReplyTargetChanged(userName);
        }
        inputView.editText.requestFocus();
    }

    public String getArticleId() {
        return commentTarget.articleId;
    }

    public String getArticleItemId() {
        return commentTarget.articleItemId;
    }

    public String getCommentId() {
        return commentTarget.commentId;
    }

    boolean canComment() {
        // A null, empty or all-space article id blocks both the send and the grab.
        return StringUtils.isNotBlank(getArticleId());
    }

    /** The send buttons: the text and the picked images go up, then the comment. */
    void onInputClick() {
        // Checks run in this order and stop at the first hit: a pending press lock, no article,
        // then a true result from LoginChecker.requireLogin.
        if (touchLocked || !canComment() || LoginChecker.requireLogin(zhiyueModel.getUser(), activity)) {
            return;
        }
        // The text is trimmed first, so spaces alone with no images count as empty; blank text
        // with at least one image still goes.
        if (getText().length() == 0 && imageSelector.getImageInfos().isEmpty()) {
            ToastUtils.show(activity, "评论内容不能为空");
            return;
        }
        // The lock is set before the task starts, so a second tap within the next second is
        // ignored instead of sending a duplicate.
        lockPress();
        new TextImageCommentTask(newDraft(), false).start();
    }

    /** The "抢楼" button of the extra panel: the picked images go up, then the grab. */
    void grab() {
        // Same guards as onInputClick but no emptiness check, so a grab may go out with no text
        // and no images.
        if (touchLocked || !canComment() || LoginChecker.requireLogin(zhiyueModel.getUser(), activity)) {
            return;
        }
        lockPress();
        new TextImageCommentTask(newDraft(), true).start();
    }

    TextImageCommentDraft newDraft() {
        // The draft takes the current target, the trimmed text and the image infos; areaId is null
        // unless setAreaId was called.
        TextImageCommentDraft draft = new TextImageCommentDraft(System.currentTimeMillis(), getArticleId(),
                getArticleItemId(), getCommentId(), getText(), false, 0, imageSelector.getImageInfos());
        draft.setAreaId(areaId);
        return draft;
    }

    String getText() {
        // For example, "  hi " becomes "hi".
        return inputView.editText.getText().toString().trim();
    }

    void lockPress() {
        touchLocked = true;
        touchTime = System.currentTimeMillis();
        // ResetPressFlagTask is posted on the main handler 1000 ms later; touchTime records when
        // the lock began.
        handler.postDelayed(new ResetPressFlagTask(this), 1000);
    }

    void uploadVoice(String fileName, long duration, String text) {
        // A voice draft carries no article item id and takes the comment id the target holds at
        // this moment.
        new AudioCommentTask(new AudioCommentDraft(fileName, VOICE_COMMENT, duration, getArticleId(),
                getCommentId(), text)).start();
    }

    void onImageButton(View v) {
        // Opens the picker menu when nothing is picked or the panel is already open; with images
        // picked and the panel closed, the first tap only reveals the thumbnails and a second tap
        // opens the picker.
        if (imageSelector.getImageInfos().isEmpty() || inputView.imagePanel.getVisibility() == View.VISIBLE) {
            imagePicker.show(v);
        } else {
            showImagePanel();
        }
    }

    void toggleExtraPanel() {
        // Opening the extra panel also hides the keyboard and the image panel so that only one
        // panel shows; closing it leaves the image panel as it is.
        boolean show = inputView.extraPanel.getVisibility() != View.VISIBLE;
        if (show) {
            KeyboardUtils.hideKeyboard(inputView.editText, activity, true);
            inputView.imagePanel.setVisibility(View.GONE);
        }
        inputView.extraPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        inputView.extraButton.setSelected(show);
    }

    void onInputActivated() {
        hidePanels();
    }

    void onKeyboardChanged(boolean visible, int heightDiff, int visibleHeight) {
        // Only a shown keyboard acts; when the keyboard hides, the panels are left as they are.
        if (visible) {
            hidePanels();
        }
    }

    void hidePanels() {
        inputView.imagePanel.setVisibility(View.GONE);
        inputView.extraPanel.setVisibility(View.GONE);
        inputView.extraButton.setSelected(false);
    }

    void showImagePanel() {
        inputView.extraPanel.setVisibility(View.GONE);
        inputView.extraButton.setSelected(false);
        inputView.imagePanel.setVisibility(View.VISIBLE);
    }

    void reset() {
        // Returns the bar to its starting state: empty text, no images, an unmodified selector,
        // the target back to comment "0" on the same article and item, the default hint, and the
        // keyboard and panels closed.
        setText("");
        imageSelector.clear();
        imageSelector.setModified(false);
        setTarget(getArticleId(), getArticleItemId(), "0");
        inputView.editText.setHint(R.string.commentbar_hint);
        collapse();
    }

    void setVisible(boolean visible) {
        inputView.root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void collapse() {
        KeyboardUtils.hideKeyboard(inputView.editText, activity, true);
        hidePanels();
    }

    /**
     * The progress view and the record button are not touched here.
     */
    void setButtonsEnabled(boolean enabled) {
        inputView.sendButton.setEnabled(enabled);
        inputView.imageSendButton.setEnabled(enabled);
        inputView.imageButton.setEnabled(enabled);
        inputView.extraButton.setEnabled(enabled);
        inputView.grabButton.setEnabled(enabled);
    }

    void showSendResult(boolean success) {
        ToastUtils.show(activity, success ? "发送成功" : "发送失败");
    }

    void setText(String text) {
        inputView.editText.setText(text);
    }

    void onRecordError(VoiceRecorder recorder, String message) {
        inputView.recordingHint.setVisibility(View.INVISIBLE);
        inputView.cancelHint.setVisibility(View.INVISIBLE);
        ToastUtils.show(activity, "录音失败：" + message);
    }

    /** Shows the seconds recorded and ticks again a second later while recording. */
    void updateRecordTime(int seconds, VoiceRecorder recorder) {
        // For example, 5 is shown as 5".
        inputView.recordTimeText.setText(seconds + "\"");
        // Each call posts one VoiceRecordRetryTask a second later that carries the same seconds
        // value.
        handler.postDelayed(new VoiceRecordRetryTask(this, recorder, seconds), 1000);
    }

    void stopRecordAnimation(RecordSource recordSource, Animation animation) {
        // Cancels the shared blink, detaches it from the hint and blanks the time text; the hint's
        // visibility is not changed here.
        animation.cancel();
        inputView.recordingHint.clearAnimation();
        inputView.recordTimeText.setText("");
    }

    /** The microphone recording of one hold-to-talk press, into the record source's file. */
    class VoiceRecorder {
        final CommentInputPanel host = CommentInputPanel.this;
        final String mFileName;
        final AudioRecorder recorder;

        VoiceRecorder(String recordPath) {
            mFileName = recordPath;
            // The AudioRecorder gets recordPath and a VoiceRecordCallback that holds both this
            // recorder and the panel.
            recorder = new AudioRecorder(recordPath, new VoiceRecordCallback(this, CommentInputPanel.this));
        }

        String getFileName() {
            return mFileName;
        }

        boolean isStop() {
            return recorder.isStop();
        }

        /** Seconds since the start. */
        long getDuration() {
            // Integer division truncates, so 2999 gives 2.
            return recorder.getDuration() / 1000;
        }

        void startRecording() {
            recorder.start();
        }

        void stopRecording() {
            recorder.stop();
        }
    }

    /** Uploads one recorded voice comment. */
    class AudioCommentTask {
        final CommentInputPanel host = CommentInputPanel.this;
        final AudioCommentDraft draft;

        AudioCommentTask(AudioCommentDraft draft) {
            this.draft = draft;
        }

        void start() {
            // Each start builds a new ActionTask; unlike a text send, it disables no buttons and
            // shows no progress.
            new ActionTask(new AudioCommentUploadCallback(this, draft)).start();
        }
    }

    /** Uploads the images of a draft, then posts the comment (or the grab). */
    class TextImageCommentTask {
        final CommentInputPanel host = CommentInputPanel.this;
        final TextImageCommentDraft draft;
        final boolean grab;

        TextImageCommentTask(TextImageCommentDraft draft, boolean grab) {
            this.draft = draft;
            this.grab = grab;
        }

        void start() {
            // A grab only adds itself to pendingUploads and starts; the buttons stay enabled and
            // the progress view stays hidden.
            if (grab) {
                pendingUploads++;
                new ActionTask(new TextImageCommentUploadCallback(this, draft)).start();
                return;
            }
            // A text send disables all five buttons and shows the progress view before its task
            // starts, so the buttons can't be pressed while it runs.
            setButtonsEnabled(false);
            progressView.setVisibility(View.VISIBLE);
            new ActionTask(new TextCommentUploadCallback(this, draft)).start();
        }
    }
}
