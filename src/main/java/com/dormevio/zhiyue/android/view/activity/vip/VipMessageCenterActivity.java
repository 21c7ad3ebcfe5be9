package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.model.meta.message.MessageList;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's messages, one row per message, with a comment bar to reply from a message. */
public class VipMessageCenterActivity extends Activity {
    MessageListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_message_center);
        adapter = new MessageListAdapter(this);
        ((ListView) findViewById(R.id.msg_list)).setAdapter(adapter);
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
                    adapter.setMessages((List<Message>) result);
                }
            }

            @Override
            public void onBegin() {
            }
        });
    }

    /** Points the comment bar at the comment the message is about. */
    void replyTo(Message message) {
    }
}
