/*
 * Opens one article from its id and an optional tabloid item id, loads it through ZhiyueModel, and
 * fills in the title, the text and a CommentAdapter list. A CommentInputPanel on the comment bar
 * posts new comments and replies. Both the initial load and each posted comment go through
 * onCommentsChanged and notifyDataSetChanged, which keeps the count line and the list in step. The
 * adapter's audio players are released when the screen is destroyed.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.ArticleMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.json.JsonSerializer;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentAdapter;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;
import com.dormevio.zhiyue.android.view.widget.CommentInputPanel;

import java.util.ArrayList;

/**
 * The article screen: title, text and the comments. The comment bar goes into {@link #commentBar};
 * it reaches the article through {@link #articleId}/{@link #tabloidItemId} and the list through {@link #adapter}.
 */
public class ArticleActivity extends Activity implements CommentAdapter.CommentsListener {
    public String articleId;
    public String tabloidItemId;
    public CommentAdapter adapter;
    public ListView commentList;
    public ViewGroup commentBar;
    TextView titleView;
    TextView textView;
    TextView countView;

    /**
     * Both extras are put even when null; onCreate reads them back with getStringExtra, so a null
     * tabloid item id stays null.
     */
    public static void start(Activity activity, String articleId, String tabloidItemId) {
        activity.startActivity(new Intent(activity, ArticleActivity.class)
                .putExtra("articleId", articleId).putExtra("tabloidItemId", tabloidItemId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_activity);
        articleId = getIntent().getStringExtra("articleId");
        tabloidItemId = getIntent().getStringExtra("tabloidItemId");
        titleView = (TextView) findViewById(R.id.article_title);
        textView = (TextView) findViewById(R.id.article_text);
        countView = (TextView) findViewById(R.id.article_comment_count);
        commentList = (ListView) findViewById(R.id.article_comments);
        commentBar = (ViewGroup) findViewById(R.id.article_comment_bar);
        final ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
        // The adapter holds the list, and this screen appends to adapter.comments directly, so
        // every change here is followed by notifyDataSetChanged.
        adapter = new CommentAdapter(this, model, new ArrayList<>());
        // Set before any comment is added, so the count line follows every change the adapter
        // reports.
        adapter.commentsListener = this;
        commentList.setAdapter(adapter);
        CommentInputPanel bar = new CommentInputPanel(this, commentBar, articleId);
        bar.setTarget(articleId, tabloidItemId, "0");
        // Reply taps in the rows are handed straight to the panel's replyTo.
        adapter.replyListener = bar::replyTo;
        bar.setCommentResultListener((message, success) -> {
            // On success the message's extra holds the new comment as JSON. A success without an
            // extra falls to the toast branch and shows the message.
            if (success && message.getExtra() != null) {
                adapter.comments.add(JsonSerializer.fromJson(message.getExtra(), ArticleComment.class));
                onCommentsChanged();
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(this, message.getMessage());
            }
        });
        // ensureUser runs before getArticle in the same task, and the article reaches handle as a
        // plain Object.
        ApiTaskHelper.run(() -> {
            model.ensureUser();
            return model.getArticle(articleId, tabloidItemId);
        }, new ApiTaskHelper.ApiCallback() {
            @Override
            public void handle(Exception e, Object result, int count) {
                // On failure only a toast is shown; the title, the text and the list stay empty.
                if (e != null) {
                    ToastUtils.show(ArticleActivity.this, getString(R.string.action_fail) + e.getMessage());
                    return;
                }
                ArticleMeta article = (ArticleMeta) result;
                titleView.setText(article.getTitle());
                textView.setText(article.getText());
                // The area id reaches the adapter and the panel only here, so both hold null until
                // the article has loaded.
                adapter.areaId = article.getAreaId();
                bar.setAreaId(article.getAreaId());
                // Appended rather than replaced, so a comment posted before the load finished
                // stays in the list.
                adapter.comments.addAll(article.getComments());
                onCommentsChanged();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBegin() {
            }
        });
    }

    @Override
    public void onCommentsChanged() {
        // For example, 12 comments formats the count string with 12.
        countView.setText(getString(R.string.article_comment_count, adapter.comments.size()));
    }

    @Override
    protected void onDestroy() {
        // Releases every MediaPlayer that the comment rows opened before the screen goes.
        adapter.audioPlayers.releaseAll();
        super.onDestroy();
    }
}
