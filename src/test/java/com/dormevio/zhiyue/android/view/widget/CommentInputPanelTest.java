/*
 * Exercises the comment input panel inside ArticleActivity for article a1: text, image, voice and
 * reply comments, the grab action, the extra panel and the keyboard listener, plus CheckBoxDialog.
 * open() starts the article the same way the app does, then settles. Tests act on the panel's
 * views and check toasts, visibility and what the test server stored. Posting runs in the
 * background, so every check of the server comes after settle() or an idled looper, and the voice
 * tests advance the main looper to drive the recording counter.
 */
package com.dormevio.zhiyue.android.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.audio.RecordSource;
import com.dormevio.zhiyue.android.view.activity.ImagePickerMenu;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentInputPanelTest extends AppTestBase {
    ArticleActivity activity;

    /**
     * ArticleActivity.start needs a calling activity. The intent it fires from a plain host is the
     * one used to build the screen, so its extras are the app's own.
     */
    ArticleActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleActivity.start(host, "a1", "t1");
        activity = Robolectric.buildActivity(ArticleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        settle();
        return activity;
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    EditText editor() {
        return (EditText) view(R.id.et_comment);
    }

    boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    /** The comments the server now holds for a1 that the app posted. */
    List<JsonObject> posted() {
        List<JsonObject> list = new ArrayList<>();
        for (Object e : server.array("comments")) {
            JsonObject c = (JsonObject) e;
            // Counts only ids starting with cp, which separates posted comments from fixtures such
            // as cm1.
            if (c.get("id").getAsString().startsWith("cp")) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Writes the file into the picker's picture directory so the picker dialog lists it. Then
     * clicks every row whose text equals the file name and runs the main looper so the choice
     * reaches the panel.
     */
    void pickPicture(String name, byte[] data) throws Exception {
        File dir = ImagePickerMenu.getPictureDir();
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), data);
        view(R.id.btn_image).performClick();
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_picker_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals(name)) {
                items.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] png() throws Exception {
        // The relative path resolves against the working directory.
        return Files.readAllBytes(Paths.get("stubs/server/files/commentbar_pick.png"));
    }

    /**
     * Every event uses time 0 and x 10; only the action and y vary, and a smaller y means the
     * finger slid up.
     */
    void touch(int action, float y) {
        view(R.id.btn_record).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    String recordTime() {
        return ((TextView) view(R.id.tv_record_time)).getText().toString();
    }

    @Test
    public void keyboardSendPostsTextDraftThroughService() {
        open();
        // Whitespace-only text counts as empty: a toast appears and nothing is posted.
        editor().setText("   ");
        editor().onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(posted().isEmpty());

        editor().setText("樱花很美");
        editor().onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        JsonObject comment = posted().get(0);
        assertEquals("樱花很美", comment.get("text").getAsString());
        assertEquals("a1", comment.get("articleId").getAsString());
        assertEquals("u1", comment.getAsJsonObject("user").get("userId").getAsString());
    }

    @Test
    public void notSignedInPromptsAndSendsNothing() {
        // Removing userId signs the user out before the screen opens.
        server.state.getAsJsonObject("user").remove("userId");
        open();
        editor().setText("匿名的话");
        editor().onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请先登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        // No posting service was started.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
        view(R.id.btn_send).performClick();
        // holding the record button records nothing either
        touch(MotionEvent.ACTION_DOWN, 500);
        assertFalse(shown(R.id.ll_voice_input));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(MotionEvent.ACTION_UP, 500);
        settle();
        assertTrue(posted().isEmpty());
    }

    @Test
    public void pickedImagesShowBadgeAndPanel() throws Exception {
        open();
        pickPicture("park.png", png());
        TextView badge = (TextView) view(R.id.tv_image_count);
        assertEquals("1", badge.getText().toString());
        assertTrue(shown(R.id.tv_image_count));
        assertTrue(shown(R.id.ll_image_panel));
        assertTrue(view(R.id.btn_image).isSelected());

        ((ViewGroup) view(R.id.ll_image_thumbs)).getChildAt(0).performClick();
        assertFalse(shown(R.id.tv_image_count));
        assertFalse(shown(R.id.ll_image_panel));
        assertFalse(view(R.id.btn_image).isSelected());
    }

    @Test
    public void textWithImagesIsPostedAndShownInTheList() throws Exception {
        open();
        int before = activity.adapter.getCount();
        pickPicture("park.png", png());
        editor().setText("公园照片");
        view(R.id.btn_image_send).performClick();
        // While sending, the send button is disabled and the progress indicator shows; both are
        // reset after settle.
        assertFalse(view(R.id.btn_send).isEnabled());
        assertTrue(shown(R.id.pb_comment_send));
        settle();

        // The image is uploaded first, and the comment refers to it by its file URL.
        assertEquals(1, server.array("commentImages").size());
        JsonObject comment = posted().get(0);
        assertEquals("公园照片", comment.get("text").getAsString());
        assertEquals("comment/file?id=img1", comment.getAsJsonArray("images").get(0).getAsString());
        // The new comment is appended to the list, and the editor and the badge are cleared.
        assertEquals(before + 1, activity.adapter.getCount());
        assertEquals("公园照片", activity.adapter.getItem(before).getText());
        assertTrue(view(R.id.btn_send).isEnabled());
        assertFalse(shown(R.id.pb_comment_send));
        assertEquals("", editor().getText().toString());
        assertFalse(shown(R.id.tv_image_count));
    }

    @Test
    public void replyFromTheListGoesToTheComment() {
        open();
        ViewGroup list = activity.commentList;
        // Measures and lays out the list by hand at 480 by 4000 px so its rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.getChildAt(0).findViewById(R.id.comment_reply).performClick();
        assertEquals("回复阿木：", editor().getHint().toString());
        editor().setText("同意");
        view(R.id.btn_send).performClick();
        settle();
        assertEquals("cm1", posted().get(0).get("replyTo").getAsString());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // After sending, the hint returns to the plain prompt.
        assertEquals("写评论…", editor().getHint().toString());
    }

    @Test
    public void refusedImageUploadKeepsTheText() throws Exception {
        open();
        // Bytes that are not an image make the upload fail. The text stays, nothing is posted, and
        // the controls return to idle.
        pickPicture("broken.png", "not an image".getBytes());
        editor().setText("坏图");
        view(R.id.btn_send).performClick();
        settle();
        assertEquals("图片格式不支持: broken.png", ShadowToast.getTextOfLatestToast());
        assertTrue(posted().isEmpty());
        assertEquals("坏图", editor().getText().toString());
        assertTrue(view(R.id.btn_send).isEnabled());
        assertFalse(shown(R.id.pb_comment_send));
    }

    @Test
    public void grabFromTheExtraPanel() {
        open();
        view(R.id.btn_extra).performClick();
        view(R.id.btn_grab).performClick();
        settle();
        assertEquals("抢到第1楼", ShadowToast.getTextOfLatestToast());
        JsonObject grab = server.array("grabs").get(0).getAsJsonObject();
        assertEquals("a1", grab.get("articleId").getAsString());
        assertEquals("u1", grab.get("userId").getAsString());
    }

    @Test
    public void secondGrabIsRefused() {
        // A grab already stored for u1 on a1 makes the second grab refused, so the server still
        // holds one.
        server.array("grabs").add(JsonParser.parseString("{\"articleId\":\"a1\",\"userId\":\"u1\",\"floor\":1}"));
        open();
        view(R.id.btn_extra).performClick();
        view(R.id.btn_grab).performClick();
        settle();
        assertEquals("你已经抢过楼了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.array("grabs").size());
    }

    @Test
    public void holdToTalkPostsTheVoiceComment() throws Exception {
        open();
        int before = activity.adapter.getCount();
        editor().setText("听听");
        // Pressing the record button swaps the text row for the voice row and starts the counter
        // at 0".
        touch(MotionEvent.ACTION_DOWN, 500);
        assertFalse(shown(R.id.ll_text_input));
        assertTrue(shown(R.id.ll_voice_input));
        assertTrue(shown(R.id.tv_recording_hint));
        assertEquals("0\"", recordTime());
        // 3100 ms gives three whole seconds on the counter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("3\"", recordTime());
        // Puts content at the recorder's output path so there is a file to upload.
        Files.write(Paths.get(new RecordSource(activity).getRecordPath()), "#!AMR\nvoice".getBytes());
        // Releasing 10 px above the press still counts as sending, not as sliding away.
        touch(MotionEvent.ACTION_UP, 490);
        assertTrue(shown(R.id.ll_text_input));
        assertFalse(shown(R.id.tv_recording_hint));
        // The typed text goes with the voice comment, and the editor is cleared.
        assertEquals("", editor().getText().toString());
        settle();

        JsonObject comment = posted().get(0);
        assertEquals(3, comment.get("duration").getAsInt());
        assertEquals("听听", comment.get("text").getAsString());
        assertEquals(before + 1, activity.adapter.getCount());
        assertEquals(comment.get("audioUrl").getAsString(), activity.adapter.getItem(before).getAudioUrl());
    }

    @Test
    public void tooShortOrSlidAwayRecordingIsDiscarded() {
        open();
        editor().setText("留着");
        touch(MotionEvent.ACTION_DOWN, 500);
        // One second is too short, so this recording is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_UP, 500);

        touch(MotionEvent.ACTION_DOWN, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Sliding 400 px up switches to the cancel hint, and releasing there drops the recording.
        touch(MotionEvent.ACTION_MOVE, 100);
        assertTrue(shown(R.id.tv_cancel_hint));
        assertFalse(shown(R.id.tv_recording_hint));
        touch(MotionEvent.ACTION_UP, 100);
        assertFalse(shown(R.id.tv_cancel_hint));
        settle();
        // Both dropped recordings leave the typed text in place.
        assertEquals("留着", editor().getText().toString());
        assertTrue(posted().isEmpty());
    }

    @Test
    public void sixtySecondsSubmitsTheRecording() throws Exception {
        open();
        touch(MotionEvent.ACTION_DOWN, 500);
        Files.write(Paths.get(new RecordSource(activity).getRecordPath()), "#!AMR\nlong".getBytes());
        // Sixty seconds ends the recording on its own with a toast and submits it with a duration
        // of 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("达到最大录音长度60s", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.tv_recording_hint));
        settle();
        assertEquals(60, posted().get(0).get("duration").getAsInt());
        // The later release only restores the text row; no second comment is posted.
        touch(MotionEvent.ACTION_UP, 500);
        assertTrue(shown(R.id.ll_text_input));
        settle();
        assertEquals(1, posted().size());
    }

    @Test
    public void extraPanelTogglesAndClosesOnInputTouch() {
        open();
        view(R.id.btn_extra).performClick();
        assertTrue(shown(R.id.ll_extra_panel));
        assertTrue(view(R.id.btn_extra).isSelected());
        view(R.id.btn_extra).performClick();
        assertFalse(shown(R.id.ll_extra_panel));
        assertFalse(view(R.id.btn_extra).isSelected());

        view(R.id.btn_extra).performClick();
        // Touching the editor closes the extra panel and focuses the editor.
        editor().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(shown(R.id.ll_extra_panel));
        assertTrue(editor().isFocused());
    }

    @Test
    public void keyboardListenerReportsOnlyChanges() {
        open();
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth();
        int height = root.getHeight();
        view(R.id.btn_extra).performClick();
        // Doubling the root's height and firing a global layout is treated as a keyboard change,
        // which closes the extra panel.
        root.layout(0, 0, width, height * 2);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertFalse(shown(R.id.ll_extra_panel));

        view(R.id.btn_extra).performClick();
        // A second layout with no size change reports nothing, so the reopened panel stays open.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(shown(R.id.ll_extra_panel));
    }

    @Test
    public void checkBoxDialogButtons() {
        open();
        final List<String> calls = new ArrayList<>();
        // Records which button fired and the checkbox state, as id:checked.
        CheckBoxDialog.OnConfirmListener listener = (v, checked) -> calls.add(v.getId() + ":" + checked);
        Dialog dialog = CheckBoxDialog.show(activity, activity.getLayoutInflater(), "提示", "开启通知?", "不再提示",
                false, null, null, listener);
        ((CheckBox) dialog.findViewById(R.id.cb_enable)).setChecked(true);
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(R.id.dialog_ok + ":true", calls.get(0));

        dialog = CheckBoxDialog.show(activity, activity.getLayoutInflater(), "提示", null, "不再提示", false, null, null, listener);
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(R.id.dialog_cancel + ":false", calls.get(1));

        dialog = CheckBoxDialog.show(activity, activity.getLayoutInflater(), "提示", null, "不再提示", false, null, null, listener);
        // With a listener set, the close button leaves the dialog open and calls nothing; with no
        // listener it dismisses the dialog. calls stays at two.
        dialog.findViewById(R.id.dialog_close).performClick();
        assertTrue(dialog.isShowing());
        dialog = CheckBoxDialog.show(activity, activity.getLayoutInflater(), "提示", null, "不再提示", false, null, null, null);
        dialog.findViewById(R.id.dialog_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, calls.size());
    }
}
