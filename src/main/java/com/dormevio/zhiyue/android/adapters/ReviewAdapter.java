/*
 * Sets up row holders for a load-more list of reviews. The base LoadMoreListAdapter receives every
 * constructor argument, and this subclass only builds the holder that finds each row's views once:
 * the author's portrait, name, level and time, the review text, the like and reply counters, and
 * up to five images in a horizontal scroll area. The row layout must contain every id looked up in
 * createHolder, because findViewById returns null for a missing id and leaves a null field. No
 * text or image is set here.
 */
package com.dormevio.zhiyue.android.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.ListItemAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;

/**
 * ReviewMeta is the class's own type parameter and becomes the item type of LoadMoreListAdapter.
 */
public class ReviewAdapter<ReviewMeta> extends LoadMoreListAdapter<ReviewMeta> {

    public ReviewAdapter(Activity context, int layoutId,
                         LoadMoreListView listView, View footerView, ListItemAdapter.ListItemListener listener,
                         LoadMoreListAdapter.LoadMoreCallback loadMoreCallback) {
        // Every argument is passed to the base class unchanged.
        super(context, layoutId, listView, footerView, listener,
                loadMoreCallback);

    }

    @Override
    public ListItemAdapter.ListItemHolder createHolder(View convertView) {
        // Each view is found once per call; a cast throws ClassCastException if the layout uses an
        // incompatible widget for an id.
        ReviewViewHolder holder = new ReviewViewHolder();
        holder.portraitImage = (RoundImageView) convertView.findViewById(R.id.riv_ise_portrait);
        holder.tvName = (TextView) convertView.findViewById(R.id.tv_ise_name);
        holder.userLevelText = (TextView) convertView.findViewById(R.id.tv_ise_user_level);
        holder.timeText = (TextView) convertView.findViewById(R.id.tv_ise_time);
        holder.evaluationText = (TextView) convertView.findViewById(R.id.tv_ise_evaluation);
        holder.likeText = (TextView) convertView.findViewById(R.id.tv_ise_like);
        holder.replyText = (TextView) convertView.findViewById(R.id.tv_ise_reply);
        // The scroll view and the five image slots are all looked up, but this class fills none of
        // them, so how many images show is decided by the code that binds the holder.
        holder.scrollView  = (HorizontalScrollView) convertView.findViewById(R.id.hsv_ise);
        holder.image1 = (RoundImageView) convertView.findViewById(R.id.riv_ise_1);
        holder.image2 = (RoundImageView) convertView.findViewById(R.id.riv_ise_2);
        holder.image3 = (RoundImageView) convertView.findViewById(R.id.riv_ise_3);
        holder.image4 = (RoundImageView) convertView.findViewById(R.id.riv_ise_4);
        holder.image5 = (RoundImageView) convertView.findViewById(R.id.riv_ise_5);
        return holder;
    }

    /**
     * Public fields let any code that holds the holder reach the row's views directly.
     */
    public class ReviewViewHolder extends ListItemAdapter.ListItemHolder {
        /** 头像 */
        public RoundImageView portraitImage;
        /** 用户名 */
        public TextView tvName;
        /** 用户等级 */
        public TextView userLevelText;
        /** 时间 */
        public TextView timeText;
        /** 评价内容 */
        public TextView evaluationText;
        /** 喜欢 */
        public TextView likeText;
        /** 回复 */
        public TextView replyText;
        /** 横向滚动布局 */
        public HorizontalScrollView scrollView;
        /** 评论图片一 */
        public RoundImageView image1;
        /** 评论图片二 */
        public RoundImageView image2;
        /** 评论图片三 */
        public RoundImageView image3;
        /** 评论图片四 */
        public RoundImageView image4;
        /** 评论图片五 */
        public RoundImageView image5;
    }
}
