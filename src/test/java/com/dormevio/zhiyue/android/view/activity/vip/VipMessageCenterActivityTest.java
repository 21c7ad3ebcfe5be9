/*
 * Tests the message center screen. open() waits for the adapter to fill from the server's
 * messages; each test then builds single rows through the adapter, clicks them or their parts, and
 * checks which screen the next started intent targets and with which extras. Message ids m1 to m11
 * are server fixtures of different kinds, each routing to its own screen, and the adapter ends
 * with a null item that renders the close row. Actions, replies and the grade share are checked
 * both on screen and in the server arrays they write to.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.share.ShareType;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticlePostsListActivity;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;
import com.dormevio.zhiyue.android.view.activity.navigation.UserPageActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedDetailActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;
import com.dormevio.zhiyue.android.view.activity.vip.account.promotion.RedPacketReceiveDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipMessageCenterActivityTest extends AppTestBase {
    VipMessageCenterActivity activity;

    /**
     * Each call builds a new activity, so server changes made between calls are fetched again.
     */
    VipMessageCenterActivity open() {
        activity = Robolectric.buildActivity(VipMessageCenterActivity.class).setup().get();
        assertTrue(waitFor(() -> activity.adapter.getCount() > 1));
        return activity;
    }

    /** The row the adapter binds for message {@code id} (or the close row for null). */
    View row(String id) {
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            if (id == null ? activity.adapter.getItem(i) == null
                    : activity.adapter.getItem(i) != null && id.equals(activity.adapter.getItem(i).getId())) {
                // A null convertView makes the adapter inflate and bind a new row, which is
                // clickable but not attached to the list.
                return activity.adapter.getView(i, null, (ViewGroup) activity.findViewById(R.id.msg_list));
            }
        }
        throw new AssertionError("no row " + id);
    }

    /**
     * Returns null if the click started no activity.
     */
    Intent tap(View view) {
        assertTrue(view.performClick());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The extras are key and value pairs. A null value accepts a missing key, because Bundle.get
     * returns null for one.
     */
    static void assertOpened(Intent intent, Class<?> screen, Object... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getExtras().get((String) extras[i]));
        }
    }

    JsonObject message(String id) throws Exception {
        return server.find("messages", "id", id);
    }

    @Test
    public void showsOnlyTheUsersMessagesNewestFirstThenTheCloseRow() {
        open();
        // Eleven messages plus the close row, which is the null item at index 11.
        assertEquals(12, activity.adapter.getCount());
        assertEquals("m1", activity.adapter.getItem(0).getId());
        assertNull(activity.adapter.getItem(11));
        View first = row("m1");
        assertEquals("阿木", ((TextView) first.findViewById(R.id.msg_sender)).getText().toString());
        assertEquals("阿木评论了你的文章《春天的公园》", ((TextView) first.findViewById(R.id.msg_text)).getText().toString());
        // The list was fetched for the signed-in user u1.
        assertTrue(server.requests.contains("message/list?userId=u1"));
    }

    @Test
    public void articleMessageOpensTheArticleThroughItsTabloid() {
        open();
        assertOpened(tap(row("m1")), ArticleActivity.class, "articleId", "a1", "tabloidItemId", "t1");
    }

    @Test
    public void contribMessageOpensTheContributionOrElseItsArticle() throws Exception {
        open();
        assertOpened(tap(row("m2")), ArticleActivity.class, "articleId", "p7", "tabloidItemId", null);
        // Without its contrib field, m2 falls back to its article a2 once the screen is reopened.
        message("m2").remove("contrib");
        open();
        assertOpened(tap(row("m2")), ArticleActivity.class, "articleId", "a2");
    }

    @Test
    public void friendUpdateOpensThatDaysPostsOfTheUser() {
        open();
        assertOpened(tap(row("m3")), ArticlePostsListActivity.class, "userId", "u1", "updateDate", "2024-05-19", "count", "10000");
    }

    @Test
    public void orderMessagesOpenThePlacedOrderTheShopsInMode1() {
        open();
        assertOpened(tap(row("m6")), OrderPlacedDetailActivity.class, "orderId", "o1001", "mode", 0);
        // A shop's order message opens the same screen in mode 1 and carries no type extra.
        assertOpened(tap(row("m7")), OrderPlacedDetailActivity.class, "orderId", "o1002", "mode", 1, "type", null);
    }

    @Test
    public void productMessageOpensTheProduct() {
        open();
        assertOpened(tap(row("m8")), OrderProductDetailInfoActivity.class, "itemId", "it88", "fromShop", false, "preview", false);
    }

    @Test
    public void redPacketMessageOpensThePacketAndItsArticleLinkOncePerSecond() {
        open();
        View row = row("m9");
        assertOpened(tap(row), RedPacketReceiveDetailActivity.class, "redPacketId", "rp1");
        TextView text = (TextView) row.findViewById(R.id.msg_text);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        assertOpened(shadowOf(activity).getNextStartedActivity(), ArticleActivity.class, "articleId", "a3");
        ThrottledClickableSpan link = (ThrottledClickableSpan) links[0];
        // A last click 500 ms ago is inside the one-second throttle, so nothing opens. Moving it
        // back another second, to 1500 ms ago, lets the link open again.
        link.lastClickTime = System.currentTimeMillis() - 500;
        link.onClick(text);
        assertNull(shadowOf(activity).getNextStartedActivity());
        link.lastClickTime -= 1000;
        link.onClick(text);
        assertOpened(shadowOf(activity).getNextStartedActivity(), ArticleActivity.class, "articleId", "a3");
    }

    @Test
    public void topicMessageOpensTheTopicList() {
        open();
        assertOpened(tap(row("m10")), TopicListActivity.class, "itemId", "s1", "feedId", "c9", "from", "other", "position", 0);
    }

    @Test
    public void userMessageAndEverySendersAvatarOpenTheUserPage() {
        open();
        assertOpened(tap(row("m11")), UserPageActivity.class, "userId", "u4");
        // Pairs of message id and sender user id; each message's avatar must open its sender's
        // page.
        String[][] senders = {{"m1", "u2"}, {"m2", "u3"}, {"m4", "u2"}, {"m6", "u5"}, {"m8", "u5"}, {"m9", "u7"}, {"m11", "u4"}};
        for (String[] s : senders) {
            assertOpened(tap(row(s[0]).findViewById(R.id.msg_avatar)), UserPageActivity.class, "userId", s[1]);
        }
    }

    @Test
    public void closeRowFinishesWithResult1() {
        open();
        row(null).performClick();
        // The close row finishes the activity with result code 1.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void actionButtonRunsTheActionOnTheBackend() throws Exception {
        open();
        Button action = (Button) row("m5").findViewById(R.id.msg_action);
        assertEquals("同意", action.getText().toString());
        action.performClick();
        // Item 4 is m5; the wait covers the round trip to the server.
        assertTrue(waitFor(() -> activity.adapter.getItem(4).isHandled()));
        assertTrue(message("m5").get("handled").getAsBoolean());
        assertEquals("accept", server.array("messageActions").get(0).getAsJsonObject().get("action").getAsString());
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        Button again = (Button) row("m5").findViewById(R.id.msg_action);
        assertEquals("已处理", again.getText().toString());
        assertFalse(again.isEnabled());
    }

    @Test
    public void actionFromTheLongPressPopupShowsTheServersRefusal() throws Exception {
        open();
        // Marking m5 as handled on the server makes the backend refuse the action.
        message("m5").addProperty("handled", true);
        assertTrue(row("m5").performLongClick());
        assertTrue(activity.adapter.popup.isShowing());
        // A long press shows the popup and records one selected message. Using the popup dismisses
        // it and clears the selection.
        assertEquals(1, activity.adapter.selected.size());
        activity.adapter.popup.getContentView().performClick();
        assertFalse(activity.adapter.popup.isShowing());
        assertTrue(activity.adapter.selected.isEmpty());
        assertTrue(waitFor(() -> "操作失败 这条消息已处理过了".equals(ShadowToast.getTextOfLatestToast())));
        // A refused action writes nothing to messageActions.
        assertEquals(0, server.array("messageActions").size());
    }

    @Test
    public void replyFromAMessageAnswersTheCommentItIsAbout() {
        open();
        // On m4, the action control opens the comment bar as a reply to the comment the message is
        // about.
        row("m4").findViewById(R.id.msg_action).performClick();
        View bar = activity.findViewById(R.id.msg_comment_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        EditText input = (EditText) bar.findViewById(R.id.et_comment);
        assertEquals("回复阿木：", input.getHint().toString());
        input.setText("谢谢！");
        bar.findViewById(R.id.btn_send).performClick();
        assertTrue(waitFor(() -> bar.getVisibility() == View.GONE));
        JsonArray comments = server.array("comments");
        JsonObject reply = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("谢谢！", reply.get("text").getAsString());
        assertEquals("a1", reply.get("articleId").getAsString());
        // The reply is posted to article a1 as an answer to comment cm1.
        assertEquals("cm1", reply.get("replyTo").getAsString());
        assertEquals("u1", reply.getAsJsonObject("user").get("userId").getAsString());
    }

    @Test
    public void gradeShareDialogSharesTheGradeThroughTheSystemSheet() {
        open();
        GradeShareDialog.showGrade(activity);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof GradeShareDialog));
        Dialog grade = ShadowDialog.getLatestDialog();
        assertEquals("我升到了 5 级", ((TextView) grade.findViewById(R.id.grade_title)).getText().toString());
        // Sharing closes the grade dialog and opens the share sheet.
        grade.findViewById(R.id.grade_share).performClick();
        assertFalse(grade.isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // the grade's image, fetched from the backend, shows in the sheet
        assertTrue(waitFor(() -> sheet.findViewById(R.id.share_image).getVisibility() == View.VISIBLE));
        assertNotNull(((ImageView) sheet.findViewById(R.id.share_image)).getDrawable());
        // The SYSTEM share item is found by its tag. It starts a chooser that wraps an ACTION_SEND
        // intent carrying the text.
        sheet.getWindow().getDecorView().findViewWithTag(ShareType.SYSTEM).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Joins the title, description, link and source line with newlines.
        assertEquals("我升到了 5 级\n活跃 100 天，解锁新勋章\nhttps://example.com/grade/u1\n来自知悦", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(server.requests.contains("user/grade/share?userId=u1"));
    }
}
