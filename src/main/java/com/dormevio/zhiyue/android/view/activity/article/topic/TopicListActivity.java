package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** A topic's list; shows what it was opened with. */
public class TopicListActivity extends Activity {
    public static void start(Activity activity, String itemId, String feedId, String from, int position) {
        activity.startActivity(new Intent(activity, TopicListActivity.class).putExtra("itemId", itemId)
                .putExtra("feedId", feedId).putExtra("from", from).putExtra("position", position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Intent i = getIntent();
        text.setText("话题 " + i.getStringExtra("itemId") + " " + i.getStringExtra("feedId") + " "
                + i.getStringExtra("from") + " " + i.getIntExtra("position", 0));
        setContentView(text);
    }
}
