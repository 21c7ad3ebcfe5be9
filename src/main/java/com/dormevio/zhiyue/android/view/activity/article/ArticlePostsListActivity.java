package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** A user's posts of one day; shows what it was opened with. */
public class ArticlePostsListActivity extends Activity {
    public static void start(Activity activity, String userId, String updateDate, String count) {
        activity.startActivity(new Intent(activity, ArticlePostsListActivity.class).putExtra("userId", userId)
                .putExtra("updateDate", updateDate).putExtra("count", count));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        Intent i = getIntent();
        text.setText("好友文章 " + i.getStringExtra("userId") + " " + i.getStringExtra("updateDate") + " " + i.getStringExtra("count"));
        setContentView(text);
    }
}
