/*
 * Hosts the message centre. onCreate builds the adapter and the comment panel, then load fetches
 * every page of the user's messages and hands them to the adapter in one setMessages call. Reply
 * actions come back from the adapter through replyTo, which shows the comment bar and points the
 * panel at the message's comment. A successful comment hides the bar again.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.model.meta.message.MessageList;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;
import com.dormevio.zhiyue.android.view.widget.CommentInputPanel;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's messages, one row per message, with a comment bar to reply from a message. */
public class VipMessageCenterActivity extends Activity {
    MessageListAdapter adapter;
    ViewGroup commentBar;
    CommentInputPanel commentPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_message_center);
        // The adapter is set before load runs, so the result callback always has an adapter to
        // fill.
        adapter = new MessageListAdapter(this);
        ((ListView) findViewById(R.id.msg_list)).setAdapter(adapter);
        commentBar = (ViewGroup) findViewById(R.id.msg_comment_bar);
        commentPanel = new CommentInputPanel(this, commentBar, null);
        commentPanel.setCommentResultListener(new CommentInputPanel.CommentResultListener() {
            @Override
            public void onCommentResult(ActionMessage message, boolean success) {
                if (success) {
                    // Only a successful comment hides the bar; after a failed one it stays
                    // visible.
                    commentBar.setVisibility(View.GONE);
                }
            }
        });
        load();
    }

    ZhiyueModel getModel() {
        return ((ZhiyueApplication) getApplication()).getZhiyueModel();
    }

    /** Loads every page of the signed-in user's messages. */
    void load() {
        final ZhiyueModel model = getModel();
        ApiTaskHelper.run(() -> {
            model.ensureUser();
            List<Message> all = new ArrayList<Message>();
            // The first page is requested with a null cursor. Each page's getNext feeds the next
            // request until one returns null, so three pages mean three calls and one combined
            // list.
            String next = null;
            do {
                MessageList page = model.getMessages(model.getUserId(), next);
                all.addAll(page.getMessages());
                next = page.getNext();
            } while (next != null);
            return all;
        }, new ApiTaskHelper.ApiCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void handle(Exception e, Object result, int count) {
                if (e != null) {
                    ToastUtils.show(VipMessageCenterActivity.this, getString(R.string.action_fail) + " " + e.getMessage());
                } else {
                    // The new list replaces whatever the adapter held, and the close row stays
                    // last.
                    adapter.setMessages((List<Message>) result);
                }
            }

            @Override
            public void onBegin() {
            }
        });
    }

    /** Shows the comment bar, pointed at the comment the message is about. */
    void replyTo(Message message) {
        commentBar.setVisibility(View.VISIBLE);
        // This reads the message's article and user directly, so a message used for a reply must
        // carry both.
        commentPanel.setTarget(message.getArticle().getId(), message.getItemId(), message.getCommentId());
        commentPanel.replyTo(message.getCommentId(), message.getUser().getName());
    }
}
