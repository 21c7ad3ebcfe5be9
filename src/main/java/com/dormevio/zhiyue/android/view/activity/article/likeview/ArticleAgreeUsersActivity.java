package com.dormevio.zhiyue.android.view.activity.article.likeview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentAdapter;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

/** The users who liked a comment, loaded from the server. */
public class ArticleAgreeUsersActivity extends Activity {
    TextView textView;

    public static void start(Activity activity, String commentId, int type) {
        activity.startActivity(new Intent(activity, ArticleAgreeUsersActivity.class).putExtra("id", commentId).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_info_page);
        textView = (TextView) findViewById(R.id.info_text);
        final String id = getIntent().getStringExtra("id");
        ApiTaskHelper.run(() -> ZhiyueApplication.getInstance().getZhiyueModel().getComment(id), new ApiTaskHelper.ApiCallback() {
            @Override
            public void handle(Exception e, Object result, int count) {
                textView.setText(e != null ? getString(R.string.action_fail) + e.getMessage()
                        : getString(R.string.article_likers, CommentAdapter.likerNames((ArticleComment) result)));
            }

            @Override
            public void onBegin() {
            }
        });
    }
}
