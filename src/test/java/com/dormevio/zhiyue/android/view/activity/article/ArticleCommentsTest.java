/*
 * Robolectric tests that drive ArticleActivity for article a1 of tabloid t1 and check its comment
 * list against the backend state held in server: rows, the long-press-style action menu, likes,
 * deletion, reply, profile and image links, and voice playback. open() starts the activity from
 * the intent ArticleJumper fires and keeps both the activity and its controller in fields, so
 * every test calls it before any helper. row() and scrollTo() lay the list out and return the
 * holder stored in a child's tag; menu() and pick() open a row's action dialog by clicking its
 * text and click an entry by name. next() checks which activity was started and builds it so the
 * extras it shows can be compared.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ArticleJumper;
import com.dormevio.zhiyue.android.utils.audio.AudioPlayer;
import com.dormevio.zhiyue.android.view.activity.InformActivity;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentAdapter;
import com.dormevio.zhiyue.android.view.activity.article.likeview.ArticleAgreeUsersActivity;
import com.dormevio.zhiyue.android.view.activity.navigation.ImageBrowser;
import com.dormevio.zhiyue.android.view.activity.navigation.UserPageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleCommentsTest extends AppTestBase {
    ArticleActivity activity;
    /**
     * Kept so a test can drive the lifecycle itself, as the recycling voice test does with
     * pause().stop().destroy() to check that players are released.
     */
    ActivityController<ArticleActivity> controller;

    // rows of a1: 0 cm1 (阿木, liked by 小林), 1 cm2 (own, liked by 小悦 and 阿木), 2 cm3 (4 images), 3 cm4 (voice)
    ArticleActivity open() {
        // ArticleJumper needs a context to start from; the intent it starts from this bare host is
        // read back from the host's shadow and used to build the activity under test.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ArticleJumper(host).openTabloidArticle("t1", "a1");
        controller = Robolectric.buildActivity(ArticleActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /**
     * A ListView has no child views until it is measured and laid out, so getChildAt would return
     * null without this pass; at 4000 pixels tall all four rows fit with the first one at the top,
     * so position equals child index here.
     */
    CommentAdapter.CommentViewHolder row(int position) {
        ViewGroup list = activity.commentList;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return (CommentAdapter.CommentViewHolder) list.getChildAt(position).getTag();
    }

    /**
     * Clicking the comment text opens a dialog whose action_menu_list children are read in order;
     * the entries depend on the row, as row 0 (another user's comment) gives 回复, 复制, 点赞, 举报 while
     * row 1 (own, already liked) gives 取消点赞 and 删除.
     */
    List<String> menu(int position) {
        row(position).textView.performClick();
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.action_menu_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            names.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        return names;
    }

    void pick(int position, String name) {
        // menu() opens a new dialog, so the index matches the latest dialog read on the next line;
        // an absent name gives -1, getChildAt(-1) returns null and the click then throws instead
        // of failing an assertion.
        int index = menu(position).indexOf(name);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.action_menu_list)).getChildAt(index).performClick();
        settle();
    }

    <T extends Activity> T next(Class<T> type) {
        // Fails unless the next activity started by the article screen has the expected class; the
        // target is built from that same intent so its text_target_extras show what it received,
        // for example "id: cm1\ntype: 2\n" after reporting cm1.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return opened;
    }

    static String args(Activity page) {
        return ((TextView) page.findViewById(R.id.text_target_extras)).getText().toString();
    }

    static String text(Activity page) {
        return ((TextView) page.findViewById(R.id.info_text)).getText().toString();
    }

    /**
     * server.find looks the comment up by id in the backend's comments array; likedBy then scans
     * that comment's likers for an entry whose userId matches.
     */
    JsonObject comment(String id) throws Exception {
        return server.find("comments", "id", id);
    }

    boolean likedBy(String id, String userId) throws Exception {
        for (JsonElement e : comment(id).getAsJsonArray("likers")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsArticleAndComments() {
        open();
        assertEquals("春天的公园", ((TextView) activity.findViewById(R.id.article_title)).getText().toString());
        // The count in the header matches the four rows listed in the comment above open().
        assertEquals("评论 4", ((TextView) activity.findViewById(R.id.article_comment_count)).getText().toString());
        assertEquals("阿木", row(0).nameView.getText().toString());
        // Likers' names are joined with 、 and followed by 赞过; the icon is selected because the
        // current user u1 is one of this row's likers.
        assertEquals("小悦、阿木 赞过", row(1).likeUsersView.getText().toString());
        assertTrue(row(1).likeIcon.isSelected());
        assertEquals(View.GONE, row(0).audioView.getVisibility());
    }

    @Test
    public void menuCopiesText() {
        open();
        // A comment by someone else offers 举报 rather than 删除, and 点赞 because u1 has not liked it
        // yet.
        assertEquals(List.of("回复", "复制", "点赞", "举报"), menu(0));
        pick(0, "复制");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("说得好！", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuReportsOthersComment() {
        open();
        pick(0, "举报");
        // Reporting a comment passes its id with type 2, while the likers screen further down
        // receives type 0.
        assertEquals("id: cm1\ntype: 2\n", args(next(InformActivity.class)));
    }

    @Test
    public void menuLikesComment() throws Exception {
        open();
        pick(0, "点赞");
        // After settle() the like is shown as selected, the count goes from 1 to 2 and u1's name
        // is appended after the existing liker; likeView is enabled again once the request has
        // finished.
        assertTrue(row(0).likeIcon.isSelected());
        assertTrue(row(0).likeView.isEnabled());
        assertEquals("2", row(0).likeCountView.getText().toString());
        assertEquals("小林、小悦 赞过", row(0).likeUsersView.getText().toString());
        assertTrue(likedBy("cm1", "u1"));
    }

    @Test
    public void menuDeletesOwnComment() throws Exception {
        open();
        // For u1's own liked comment the menu offers 取消点赞 and 删除 in place of 点赞 and 举报.
        assertEquals(List.of("回复", "复制", "取消点赞", "删除"), menu(1));
        pick(1, "删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The row is removed from the adapter and the header count drops from 4 to 3, so cm3's
        // text moves up to position 1.
        assertEquals(3, activity.commentList.getAdapter().getCount());
        assertEquals("评论 3", ((TextView) activity.findViewById(R.id.article_comment_count)).getText().toString());
        assertEquals("我也去了，拍了几张。", row(1).textView.getText().toString());
        // Searching for the quoted id avoids matching other ids that merely contain cm2.
        assertFalse(server.array("comments").toString().contains("\"cm2\""));
    }

    @Test
    public void deleteByFormerStaffIsRefused() throws Exception {
        // The role is set before open() so the menu on another user's comment offers 删除, then
        // cleared on the backend only; the backend refuses the request, the toast shows 删除失败 and
        // both the list and cm1 stay as they were.
        server.state.getAsJsonObject("user").addProperty("roleTitle", "版主");
        open();
        server.state.getAsJsonObject("user").addProperty("roleTitle", "");
        pick(0, "删除");
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        assertEquals(4, activity.commentList.getAdapter().getCount());
        assertNotNull(comment("cm1"));
    }

    @Test
    public void tapOnLikeTakesLikeBack() throws Exception {
        open();
        row(1).likeView.performClick();
        // Checked before settle(): the like button stays disabled while the request is still
        // pending.
        assertFalse(row(1).likeView.isEnabled());
        settle();
        assertFalse(row(1).likeIcon.isSelected());
        // Un-liking takes the count from 2 to 1 and drops u1's name, leaving only the other liker.
        assertEquals("1", row(1).likeCountView.getText().toString());
        assertEquals("阿木 赞过", row(1).likeUsersView.getText().toString());
        assertFalse(likedBy("cm2", "u1"));
    }

    @Test
    public void likersOpenWhoLiked() {
        open();
        row(1).likeUsersView.performClick();
        assertEquals("id: cm2\ntype: 0\n", args(next(ArticleAgreeUsersActivity.class)));
    }

    @Test
    public void replyFromButtonAndMenu() {
        open();
        List<String> replies = new ArrayList<>();
        // The adapter's listener is swapped for one that records "id name", so the reply button on
        // row 0 and the 回复 entry in row 2's menu can both be seen passing the comment id and
        // author name.
        activity.adapter.replyListener = (id, name) -> replies.add(id + " " + name);
        row(0).replyView.performClick();
        pick(2, "回复");
        assertEquals(List.of("cm1 阿木", "cm3 小林"), replies);
    }

    @Test
    public void authorOpensProfile() {
        open();
        row(2).nameView.performClick();
        assertEquals("userId: u4\n", args(next(UserPageActivity.class)));
    }

    @Test
    public void imagesOpenBrowserAtIndex() {
        open();
        // Tapping the second thumbnail opens the browser at "2/4", one-based out of the four
        // images; imageMoreView then starts it at position 3 and imageCountView at position 0.
        row(2).imageHolder.images[1].performClick();
        assertEquals("2/4 file?name=article_photo2.png", text(next(ImageBrowser.class)));
        row(2).imageMoreView.performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));
        row(2).imageCountView.performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void voiceDownloadsPlaysPausesResumes() {
        // Every clip reports a 3000 ms duration and no preparation delay, so idling the looper for
        // 4 seconds later plays it to the end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        open();
        CommentAdapter.CommentViewHolder voice = row(3);
        voice.playButton.performClick();
        // The progress view shows while the clip downloads; only after settle() is the file on
        // disk and the player, looked up by playingPath, playing.
        assertEquals(View.VISIBLE, voice.progressView.getVisibility());
        settle();
        assertTrue(new File(voice.audio.audioFile).isFile());
        assertEquals(View.VISIBLE, voice.pauseButton.getVisibility());
        assertTrue(activity.adapter.audioPlayers.getPlayer(voice.audio.playingPath).isPlaying());
        voice.pauseButton.performClick();
        assertEquals(View.VISIBLE, voice.resumeButton.getVisibility());
        assertTrue(activity.adapter.audioPlayers.getPlayer(voice.audio.playingPath).isPaused());
        voice.resumeButton.performClick();
        assertTrue(activity.adapter.audioPlayers.getPlayer(voice.audio.playingPath).isPlaying());
        // Running past the 3-second clip ends playback: the play button returns and the adapter
        // holds no players.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, voice.playButton.getVisibility());
        assertEquals(0, activity.adapter.audioPlayers.size());
    }

    // a small screen: the list shows about one row, scrolled to the given one
    CommentAdapter.CommentViewHolder scrollTo(int position) {
        ListView list = activity.commentList;
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 120);
        return (CommentAdapter.CommentViewHolder) list.getChildAt(position - list.getFirstVisiblePosition()).getTag();
    }

    @Test
    public void voiceKeepsOnePlayerWhenRowsRecycle() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        open();
        scrollTo(3).playButton.performClick();
        settle();
        // The player is captured once so later checks can show that rebinding the voice row reuses
        // it instead of creating another.
        AudioPlayer player = activity.adapter.audioPlayers.getPlayer(scrollTo(3).audio.playingPath);
        // Scrolling up through rows 2, 1 and 0 takes the voice row off screen so its view can be
        // reused for other comments.
        for (int i = 2; i >= 0; i--) {
            scrollTo(i);
        }
        CommentAdapter.CommentViewHolder voice = scrollTo(3);
        // A freshly bound view for row 3 still shows the pause button, so play state comes from
        // audioPlayers rather than from the view.
        assertEquals(View.VISIBLE, voice.pauseButton.getVisibility());
        voice.pauseButton.performClick();
        assertTrue(player.isPaused());
        scrollTo(0);
        scrollTo(3).resumeButton.performClick();
        assertTrue(player.isPlaying());
        assertEquals(1, activity.adapter.audioPlayers.size());
        // Destroying the activity empties audioPlayers and stops the captured player.
        controller.pause().stop().destroy();
        assertEquals(0, activity.adapter.audioPlayers.size());
        assertFalse(player.isPlaying());
    }

    @Test
    public void voiceWithDeletedFileIsRefused() {
        // A 1000 ms clip plays out within the 2 seconds idled below; deleting its downloaded file
        // then makes the next play show a toast and leave playingPath null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        open();
        CommentAdapter.CommentViewHolder voice = row(3);
        voice.playButton.performClick();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(new File(voice.audio.audioFile).delete());
        voice.playButton.performClick();
        assertEquals("本地数据已被删除", ShadowToast.getTextOfLatestToast());
        assertNull(voice.audio.playingPath);
    }

    @Test
    public void fourOpenPlayersRefuseAnother() {
        open();
        for (int i = 0; i < 4; i++) {
            // Four players under made-up keys fill the limit, so a fifth play request is refused
            // with a toast and the play button stays visible.
            activity.adapter.audioPlayers.put("clip" + i, new AudioPlayer("clip" + i));
        }
        row(3).playButton.performClick();
        assertEquals("你打开太多语音播放了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(3).playButton.getVisibility());
    }
}
