/*
 * Sets up row holders for a load-more product list. The base LoadMoreListAdapter receives every
 * constructor argument, and this subclass only builds the holder that finds each row's views once.
 * The row layout must contain every id looked up in createHolder, because findViewById returns
 * null for a missing id and the holder would then carry a null field. No text or image is set
 * here.
 */
package com.dormevio.zhiyue.android.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.ListItemAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;

/**
 * ProductMeta is the class's own type parameter and becomes the item type of LoadMoreListAdapter.
 */
public class ProductAdapter<ProductMeta> extends LoadMoreListAdapter<ProductMeta> {

    public ProductAdapter(Activity context, int layoutId,
                          LoadMoreListView listView, View footerView, ListItemAdapter.ListItemListener listener,
                          LoadMoreListAdapter.LoadMoreCallback loadMoreCallback) {
        // Every argument is passed to the base class unchanged.
        super(context, layoutId, listView, footerView, listener, loadMoreCallback);
    }

    @Override
    public ListItemAdapter.ListItemHolder createHolder(View convertView) {
        // Each view is found once per call; the casts throw ClassCastException if the layout uses
        // an incompatible widget type for an id.
        ProductViewHolder holder = new ProductViewHolder();
        holder.portraitImage = (RoundImageView) convertView.findViewById(R.id.riv_isi_portrait);
        holder.tvName = (TextView)convertView.findViewById(R.id.tv_isi_name);
        holder.statusText = (TextView) convertView.findViewById(R.id.tv_isi_status);
        holder.bigPortraitImage = (RoundImageView) convertView.findViewById(R.id.riv_isi_portrait_big);
        holder.descText = (TextView) convertView.findViewById(R.id.tv_isi_desc);
        holder.moneyText = (TextView) convertView.findViewById(R.id.tv_isi_money);
        // Kept as a plain View, so the layout may use any view type for the action area.
        holder.actionLayout = convertView.findViewById(R.id.ll_isc_action);
        holder.cancelButton = (Button) convertView.findViewById(R.id.bt_isc_cancle);
        holder.orderButton = (Button) convertView.findViewById(R.id.bt_isc_order);
        holder.shareButton = (Button) convertView.findViewById(R.id.bt_isc_share);
        return holder;
    }

    /**
     * Public fields let any code that holds the holder reach the row's views directly.
     */
    public class ProductViewHolder extends ListItemAdapter.ListItemHolder {
        /** 头像 */
        public RoundImageView portraitImage;
        /** 大图 */
        public RoundImageView bigPortraitImage;
        /** 产品名 */
        public TextView tvName;
        /** 状态*/
        public TextView statusText;
        /** 描述 */
        public TextView descText;
        /** 金额 */
        public TextView moneyText;
        /** 操作布局 */
        public View actionLayout;
        /** 取消按钮 */
        public Button cancelButton;
        /** 订单按钮 */
        public Button orderButton;
        /** 分享按钮 */
        public Button shareButton;

    }
}
