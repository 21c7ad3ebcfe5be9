/*
 * Fills one row per comment: user, text, up to three images, a voice clip and likes. Rows are
 * inflated once and recycled, and bind sets up a row again for each comment with new click
 * listeners that capture it. Voice state lives in an AudioItem per comment, kept in audioItems, so
 * a download or playback follows its comment when rows are recycled. The items report back only to
 * the row that still shows them. Players go into audioPlayers, which the owning screen releases.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.audio.AudioPlayer;
import com.dormevio.zhiyue.android.utils.audio.AudioPlayers;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;
import com.dormevio.zhiyue.android.view.task.AudioDownloadTask;
import com.dormevio.zhiyue.android.view.task.AudioPlayTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The comments of an article: one row per comment with its user, text, images, voice clip and likes. */
public class CommentAdapter extends BaseAdapter {
    public interface ReplyListener {
        void onReply(String commentId, String userName);
    }

    public interface CommentsListener {
        void onCommentsChanged();
    }

    public final Activity activity;
    public final ZhiyueModel zhiyueModel;
    /**
     * Owned by the caller. It is changed from outside, for example by ArticleActivity appending,
     * so each change must be followed by notifyDataSetChanged.
     */
    public final List<ArticleComment> comments;
    /**
     * Shared by all rows; ArticleActivity releases them all in onDestroy.
     */
    public final AudioPlayers audioPlayers = new AudioPlayers();
    /**
     * Outlives the row views: a recycled row looks up the item for the comment it now shows.
     */
    final Map<ArticleComment, CommentViewHolder.AudioItem> audioItems = new HashMap<>();
    public ReplyListener replyListener;
    public CommentsListener commentsListener;
    /**
     * Null until ArticleActivity has loaded the article.
     */
    public String areaId;

    public CommentAdapter(Activity activity, ZhiyueModel zhiyueModel, List<ArticleComment> comments) {
        this.activity = activity;
        this.zhiyueModel = zhiyueModel;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public ArticleComment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when comments are inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is made only with a new view. A recycled view keeps its holder and is only
        // bound again.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.article_comment_item, parent, false);
            convertView.setTag(new CommentViewHolder(convertView));
        }
        ((CommentViewHolder) convertView.getTag()).bind(comments.get(position));
        return convertView;
    }

    /**
     * Joins the likers' names with a separator character; an empty likers list gives "". getLikers
     * must not be null.
     */
    static String likerNames(ArticleComment comment) {
        List<String> names = new ArrayList<>();
        for (User user : comment.getLikers()) {
            names.add(user.getName());
        }
        return String.join("、", names);
    }

    /**
     * The like view is selected when getLiked is non-zero, and the likers line is hidden when no
     * one has liked the comment.
     */
    void showLikes(ArticleComment comment, View likeView, TextView likeUsersView, TextView likeCountView) {
        likeView.setSelected(comment.getLiked() != 0);
        likeCountView.setText(String.valueOf(comment.getLikeCount()));
        likeUsersView.setText(activity.getString(R.string.article_likers, likerNames(comment)));
        likeUsersView.setVisibility(comment.getLikers().isEmpty() ? View.GONE : View.VISIBLE);
    }

    void loadImage(String url, ImageView view) {
        // Loads into the view at 120x120 pixels with no callback.
        ZhiyueApplication.getInstance().getImageLoader().loadImage(url, 120, 120, view, null);
    }

    /** Answers a like request: the like view is usable again and shows what the server counted. */
    public class LikeResultCallback implements ApiTaskHelper.ApiCallback {
        final ArticleComment comment;
        final View likeView;
        final TextView likeUsersView;
        final TextView likeCountView;
        final int code;

        public LikeResultCallback(ArticleComment comment, View likeView, TextView likeUsersView, TextView likeCountView, int code) {
            this.comment = comment;
            this.likeView = likeView;
            this.likeUsersView = likeUsersView;
            this.likeCountView = likeCountView;
            this.code = code;
        }

        @Override
        public void handle(Exception e, Object result, int count) {
            // Re-enabled before the error check, so a failed request also leaves the like view
            // usable.
            likeView.setEnabled(true);
            likeView.setClickable(true);
            if (e != null) {
                ToastUtils.show(activity, activity.getString(R.string.action_fail) + e.getMessage());
                return;
            }
            // The server's comment supplies the likes, which are copied onto the shown comment so
            // that rebinds keep them.
            comment.setLikes((ArticleComment) result);
            showLikes(comment, likeView, likeUsersView, likeCountView);
        }

        @Override
        public void onBegin() {
        }
    }

    /** The image strip of a comment row. */
    public class ImageViewHolder {
        public final CommentAdapter adapter = CommentAdapter.this;
        public List<String> imageUrls;
        public final ImageView[] images;

        ImageViewHolder(View row) {
            images = new ImageView[]{(ImageView) row.findViewById(R.id.comment_image_0),
                    (ImageView) row.findViewById(R.id.comment_image_1), (ImageView) row.findViewById(R.id.comment_image_2)};
        }
    }

    public class CommentViewHolder {
        public final CommentAdapter adapter = CommentAdapter.this;
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView textView;
        public final TextView replyView;
        public final View likeView;
        public final ImageView likeIcon;
        public final TextView likeCountView;
        public final TextView likeUsersView;
        public final View audioView;
        public final View playButton;
        public final View resumeButton;
        public final View pauseButton;
        public final View progressView;
        public final TextView durationView;
        public final View imagesView;
        public final TextView imageMoreView;
        public final TextView imageCountView;
        public final ImageViewHolder imageHolder;
        public AudioItem audio;

        CommentViewHolder(View row) {
            avatarView = (ImageView) row.findViewById(R.id.comment_avatar);
            nameView = (TextView) row.findViewById(R.id.comment_user_name);
            textView = (TextView) row.findViewById(R.id.comment_text);
            replyView = (TextView) row.findViewById(R.id.comment_reply);
            likeView = row.findViewById(R.id.comment_like);
            likeIcon = (ImageView) row.findViewById(R.id.comment_like_icon);
            likeCountView = (TextView) row.findViewById(R.id.comment_like_count);
            likeUsersView = (TextView) row.findViewById(R.id.comment_likers);
            audioView = row.findViewById(R.id.comment_audio);
            playButton = row.findViewById(R.id.comment_audio_play);
            resumeButton = row.findViewById(R.id.comment_audio_resume);
            pauseButton = row.findViewById(R.id.comment_audio_pause);
            progressView = row.findViewById(R.id.comment_audio_progress);
            durationView = (TextView) row.findViewById(R.id.comment_audio_duration);
            imagesView = row.findViewById(R.id.comment_images);
            imageMoreView = (TextView) row.findViewById(R.id.comment_image_more);
            imageCountView = (TextView) row.findViewById(R.id.comment_image_count);
            imageHolder = new ImageViewHolder(row);
            // One listener serves all three buttons. It is built once per row view and given the
            // holder rather than a comment, because the row is bound to other comments later.
            AudioPlayClickListener audioListener = new AudioPlayClickListener(this);
            playButton.setOnClickListener(audioListener);
            resumeButton.setOnClickListener(audioListener);
            pauseButton.setOnClickListener(audioListener);
        }

        /**
         * Runs every time the row is shown, so every view state and every listener is set again
         * here. Otherwise values from the comment previously shown in this row would remain.
         */
        void bind(ArticleComment comment) {
            loadImage(comment.getUserImageId(), avatarView);
            nameView.setText(comment.getUserName());
            textView.setText(comment.getText());
            UserClickListener userListener = new UserClickListener(this, comment);
            avatarView.setOnClickListener(userListener);
            nameView.setOnClickListener(userListener);
            textView.setOnClickListener(new ActionMenuClickListener(this, comment));
            replyView.setOnClickListener(new ReplyClickListener(this, comment));
            // Re-enabled because this row may have shown another comment whose like request
            // disabled it.
            likeView.setEnabled(true);
            likeView.setOnClickListener(new LikeClickListener(this, comment));
            likeUsersView.setOnClickListener(new LikeUsersClickListener(this, comment));
            showLikes(comment, likeView, likeUsersView, likeCountView);

            audioView.setVisibility(comment.getAudioUrl() == null ? View.GONE : View.VISIBLE);
            // The duration gets a trailing double quote; for example, 12 shows as 12".
            durationView.setText(comment.getDuration() + "\"");
            // The item is created once per comment and then reused. Pointing it at this holder
            // makes its task results update this row, and the button state it stored is shown
            // again.
            audio = audioItems.computeIfAbsent(comment, AudioItem::new);
            audio.holder = this;
            setAudioState(audio.state);

            List<String> urls = comment.getImages() == null ? new ArrayList<>() : comment.getImages();
            imageHolder.imageUrls = urls;
            imagesView.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);
            // Slot i is shown only when url i exists. For example, two urls leave slot 2 hidden
            // and its old listener unused.
            for (int i = 0; i < imageHolder.images.length; i++) {
                imageHolder.images[i].setVisibility(i < urls.size() ? View.VISIBLE : View.GONE);
                if (i < urls.size()) {
                    loadImage(urls.get(i), imageHolder.images[i]);
                    imageHolder.images[i].setOnClickListener(new ImageClickListener(imageHolder, i));
                }
            }
            // For example, five urls give more = 2, so "+2" is shown and opens the list from index
            // 3. With three or fewer urls, more is 0 or less and the view is hidden.
            int more = urls.size() - imageHolder.images.length;
            imageMoreView.setVisibility(more > 0 ? View.VISIBLE : View.GONE);
            imageMoreView.setText("+" + more);
            imageMoreView.setOnClickListener(new ImageIndexClickListener(this, urls, imageHolder.images.length));
            imageCountView.setText(activity.getString(R.string.article_image_count, urls.size()));
            imageCountView.setOnClickListener(new ImageListClickListener(this, urls));
        }

        /** 0 idle (play), 1 downloading (progress), 2 playing (pause), 3 paused (resume). */
        public void setAudioState(int state) {
            audio.state = state;
            playButton.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
            progressView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            pauseButton.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
            resumeButton.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        }

        /**
         * The voice clip of a comment, kept across recycled rows: where it is, its state, and what
         * its tasks report to the row that last showed it.
         */
        public class AudioItem implements AudioDownloadTask.Callback, AudioPlayTask.Callback {
            final ArticleComment comment;
            CommentViewHolder holder;
            int state;
            public String audioUrl;
            /**
             * The local file path, set once a download succeeds.
             */
            public String audioFile;
            /**
             * True after a successful download.
             */
            public boolean cached;
            public String playingPath;

            AudioItem(ArticleComment comment) {
                this.comment = comment;
                this.audioUrl = comment.getAudioUrl();
            }

            public AudioDownloadTask.Callback getDownloadCallback() {
                return this;
            }

            public AudioPlayTask.Callback getPlayCallback() {
                return this;
            }

            @Override
            public void onDownloaded(Exception e, String path) {
                if (e != null) {
                    ToastUtils.show(activity, activity.getString(R.string.action_fail) + e.getMessage());
                } else {
                    audioFile = path;
                    cached = true;
                }
                state = 0;
                if (holder.audio == this) {
                    holder.setAudioState(0);
                    if (e == null) {
                        holder.playButton.performClick();
                    }
                }
            }

            @Override
            public void onPlayed(Exception e, AudioPlayer player) {
                if (e != null) {
                    ToastUtils.show(activity, activity.getString(R.string.action_fail) + e.getMessage());
                    onFinished();
                }
            }

            @Override
            public void onFinished() {
                playingPath = null;
                state = 0;
                if (holder.audio == this) {
                    holder.setAudioState(0);
                }
            }
        }
    }
}
