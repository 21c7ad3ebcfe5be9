/*
 * Shows the placed orders of one side, chosen by the type extra, in a list whose rows mix orders
 * and group-buy status rows. refreshOrders loads them through the model on a background task and
 * hands them to the adapter, which flattens each order and its groups into rows. Order rows share
 * one set of button listeners: bind stores the order in every button's tag and shows only the
 * buttons the status and side allow, and the listeners read the order back from the tapped view. A
 * child screen returning RESULT_OK reloads the list and makes finish report RESULT_OK too.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductCountMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.bitmap.loader.BitmapLoadRequest;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The placed orders: the shop's (type 1) or the ones the user placed (type 0). Each row shows an
 * order and the buttons its state allows; group-buy orders add one row per group status.
 */
public class OrderPlacedListActivity extends Activity {
    /**
     * Values of the type extra; they also pick the title and which buttons bind shows.
     */
    public static final int TYPE_CUSTOMER = 0;
    public static final int TYPE_SHOP = 1;

    int type;
    /**
     * Counts child results that came back RESULT_OK; finish reports a change when it is above
     * zero.
     */
    int changedCount;
    /**
     * Shared by the order listeners, which send their requests through outer.orderTask.
     */
    OrderAppealTask orderTask;
    OrderPlacedListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_placed_list_activity);
        // Without the extra the list shows the customer side.
        type = getIntent().getIntExtra("type", TYPE_CUSTOMER);
        ((TextView) findViewById(R.id.text_header_title)).setText(
                type == TYPE_SHOP ? R.string.order_list_title_shop : R.string.order_list_title_customer);
        orderTask = new OrderAppealTask(getModel());
        adapter = new OrderPlacedListAdapter(this);
        ListView listView = (ListView) findViewById(R.id.list_orders);
        // The empty view shows whenever the adapter has no rows, including before the first load
        // ends.
        listView.setEmptyView(findViewById(R.id.text_orders_empty));
        listView.setAdapter(adapter);
        refreshOrders();
    }

    ZhiyueModel getModel() {
        return ((ZhiyueApplication) getApplication()).getZhiyueModel();
    }

    public Activity getActivity() {
        return this;
    }

    /** Loads the orders of this list again. */
    void refreshOrders() {
        final ZhiyueModel model = getModel();
        // The lambda reads type when it runs, so the request matches this list's side.
        ApiTaskHelper.run(() -> model.getPlacedOrders(type), new ApiTaskHelper.ApiCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void handle(Exception e, Object result, int count) {
                // Hidden on both paths so a failed load does not leave the spinner up.
                findViewById(R.id.header_progress).setVisibility(View.GONE);
                if (e != null) {
                    // On failure the old rows stay as they were.
                    notifyFailure(getString(R.string.action_fail) + e.getMessage());
                } else {
                    // The model's result is taken as a list of orders; setOrders replaces every
                    // row.
                    adapter.setOrders((List<OrderOrderMeta>) result);
                }
            }

            @Override
            public void onBegin() {
                findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
            }
        });
    }

    void notifyFailure(String message) {
        ToastUtils.show(this, message);
    }

    void notifySuccess(int resId) {
        ToastUtils.show(this, resId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves both the list and the count untouched.
        if (resultCode == RESULT_OK) {
            changedCount++;
            refreshOrders();
        }
    }

    @Override
    public void finish() {
        // If no child returned RESULT_OK, no result is set here.
        if (changedCount > 0) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * Shared by holder and adapter; a view with no tag or another kind of tag yields null, so
     * every caller must check for null.
     */
    static OrderOrderMeta orderOf(View v) {
        return v.getTag() instanceof OrderOrderMeta ? (OrderOrderMeta) v.getTag() : null;
    }

    /** Reaches the list for the shop-side order actions. */
    static class OrderListHolder {
        final OrderPlacedListActivity outer;
        final LayoutInflater inflater;
        /**
         * Kept so a later callback can reach it; each call replaces the previous reference.
         */
        Dialog progressDialog;

        OrderListHolder(OrderPlacedListActivity outer) {
            this.outer = outer;
            this.inflater = outer.getLayoutInflater();
        }

        /** The order the tapped button carries, or null. */
        OrderOrderMeta getOrderMeta(View v) {
            return orderOf(v);
        }

        void showProgressDialog(int resId) {
            progressDialog = ProgressDialog.show(outer, null, outer.getString(resId));
        }
    }

    static class OrderPlacedListAdapter extends BaseAdapter {
        final OrderPlacedListActivity activity;
        final LayoutInflater inflater;
        final OrderListHolder holder;
        /**
         * Flattened rows, each order followed by a Pair of that order and each of its groups.
         * Example: order A with groups g1 and g2, then B with none, gives [A, (A,g1), (A,g2), B],
         * four rows.
         */
        final List<Object> rows = new ArrayList<Object>();
        /** The buttons of an order row, and the listeners they all share. */
        final int[] buttonIds = {R.id.btn_confirm, R.id.btn_cancel, R.id.btn_appeal, R.id.btn_vip,
                R.id.btn_close, R.id.btn_refund, R.id.btn_deny_refund, R.id.btn_action, R.id.btn_pay,
                R.id.btn_review, R.id.btn_review_again, R.id.btn_shop_comment, R.id.btn_paid_to_shop};
        /**
         * Index-matched with buttonIds: listeners[i] serves buttonIds[i], so the two arrays must
         * change together.
         */
        final View.OnClickListener[] listeners;
        Dialog progressDialog;

        OrderPlacedListAdapter(OrderPlacedListActivity activity) {
            this.activity = activity;
            this.inflater = activity.getLayoutInflater();
            this.holder = new OrderListHolder(activity);
            // The first four listeners take the adapter and the rest the holder; their order here
            // must follow buttonIds.
            listeners = new View.OnClickListener[]{new OrderConfirmClickListener(this),
                    new OrderCancelClickListener(this), new OrderAppealClickListener(this),
                    new OrderVipClickListener(this), new ConfirmCustomerClickListener(holder),
                    new RefundClickListener(holder), new DenyRefundClickListener(holder),
                    new OrderActionClickListener(holder), new PayOrderClickListener(holder),
                    new OrderReviewClickListener(holder), new OrderReviewAgainClickListener(holder),
                    new ShopCommentClickListener(holder), new PaidToShopClickListener(holder)};
        }

        void setOrders(List<OrderOrderMeta> orders) {
            rows.clear();
            // orders must not be null; a null list would throw here, after the rows were already
            // cleared.
            for (OrderOrderMeta order : orders) {
                rows.add(order);
                if (order.getGroups() != null) {
                    for (OrderOrderMeta.GroupStatus group : order.getGroups()) {
                        rows.add(Pair.create(order, group));
                    }
                }
            }
            // Needed so the ListView redraws with the new rows.
            notifyDataSetChanged();
        }

        OrderOrderMeta getOrderMeta(View v) {
            return orderOf(v);
        }

        void showProgress(int resId) {
            progressDialog = ProgressDialog.show(activity, null, activity.getString(resId));
        }

        /**
         * Clears the target first, so a recycled view never keeps an older photo while loading or
         * when url is null.
         */
        void loadImage(String url, int size, ImageView target, BitmapLoadRequest.BitmapLoadCallback cb) {
            target.setImageDrawable(null);
            if (url != null) {
                ((ZhiyueApplication) activity.getApplication()).getImageLoader().loadImage(url, size, size, target, cb);
            }
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids because rows carry no stable id.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two layouts: the order row and the group status row.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // 0 for an order row and 1 for a group row. getView picks layouts the same way, so a
            // recycled convertView always has the layout its row needs.
            return rows.get(position) instanceof OrderOrderMeta ? 0 : 1;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = rows.get(position);
            if (row instanceof OrderOrderMeta) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.order_placed_list_item, parent, false);
                    // The holder rides in the view's tag, so a recycled view skips the lookup and
                    // the listener wiring.
                    convertView.setTag(new OrderItemViewHolder(convertView));
                }
                ((OrderItemViewHolder) convertView.getTag()).bind((OrderOrderMeta) row);
            } else {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.order_status_item, parent, false);
                    convertView.setTag(new OrderStatusHolder(convertView));
                }
                // Rows that are not orders are always the pairs added by setOrders.
                Pair<OrderOrderMeta, OrderOrderMeta.GroupStatus> status = (Pair<OrderOrderMeta, OrderOrderMeta.GroupStatus>) row;
                ((OrderStatusHolder) convertView.getTag()).bind(status.first, status.second);
            }
            return convertView;
        }

        /** The row of one order. */
        class OrderItemViewHolder {
            final OrderPlacedListAdapter adapter = OrderPlacedListAdapter.this;
            final View view;

            OrderItemViewHolder(View view) {
                this.view = view;
                // Listeners are attached once per inflated view. They stay correct across
                // recycling because the order they act on comes from the button tag, which bind
                // rewrites.
                for (int i = 0; i < buttonIds.length; i++) {
                    view.findViewById(buttonIds[i]).setOnClickListener(listeners[i]);
                }
            }

            void bind(OrderOrderMeta meta) {
                boolean shop = activity.type == TYPE_SHOP;
                int s = meta.getStatus();
                // Pay at shop needs a pay record of type PAY_AT_SHOP; a null pay counts as not at
                // shop.
                boolean payAtShop = meta.getPay() != null && meta.getPay().getType() == OrderOrderMeta.PAY_AT_SHOP;
                // Each button has its own side and status condition. Example: a customer order
                // with status 0, not paid at shop, shows cancel and pay. On the shop side that
                // same order shows neither; a pay-at-shop order there shows only paid-to-shop.
                show(R.id.btn_confirm, meta, shop && s == 1);
                show(R.id.btn_cancel, meta, s == 1 || !shop && s == 0);
                show(R.id.btn_paid_to_shop, meta, shop && s == 0 && payAtShop);
                show(R.id.btn_pay, meta, !shop && s == 0 && !payAtShop);
                // One button serves both sides; its label is set just below.
                show(R.id.btn_action, meta, shop ? s == 2 : s == 3);
                show(R.id.btn_close, meta, shop && s == 3);
                show(R.id.btn_refund, meta, shop && s == 5);
                show(R.id.btn_deny_refund, meta, shop && s == 5);
                show(R.id.btn_vip, meta, shop && s == 4 && !meta.isVip());
                show(R.id.btn_shop_comment, meta, shop && s == 4);
                show(R.id.btn_appeal, meta, !shop && s >= 2 && s <= 4);
                show(R.id.btn_review, meta, !shop && s == 4 && !meta.isReviewed());
                show(R.id.btn_review_again, meta, !shop && s == 4 && meta.isReviewed());
                // Call and share show only when the order's data map has a tel or a shareUrl
                // entry.
                show(R.id.btn_call, meta, meta.getData() != null && meta.getData().get("tel") != null);
                show(R.id.btn_share, meta, meta.getData() != null && meta.getData().get("shareUrl") != null);
                ((Button) view.findViewById(R.id.btn_action)).setText(shop ? R.string.btn_order_ship : R.string.btn_order_receive);
                // These listeners capture meta, so each bind makes new ones instead of sharing
                // them through tags.
                view.findViewById(R.id.btn_call).setOnClickListener(new OrderCallClickListener(this, meta));
                view.findViewById(R.id.btn_share).setOnClickListener(new OrderShareClickListener(this, meta));
                view.findViewById(R.id.layout_order_info).setOnClickListener(new OrderDetailClickListener(this, meta));
                view.findViewById(R.id.text_order_item).setOnClickListener(new OrderItemClickListener(this, meta));

                setText(R.id.text_order_number, activity.getString(R.string.order_number, meta.getOrderId()));
                // s indexes the status name array directly, so it must lie within that array's
                // bounds.
                setText(R.id.text_order_status, activity.getResources().getStringArray(R.array.order_status_names)[s]);
                setText(R.id.text_order_amount, activity.getString(R.string.order_amount, meta.getAmount()));
                setText(R.id.text_order_item, meta.getItem() == null ? "" : meta.getItem().getTitle());
                StringBuilder products = new StringBuilder();
                String photo = null;
                // A null product list counts as empty, which leaves the products text blank and
                // loads no photo.
                for (OrderProductCountMeta product : meta.getProducts() == null
                        ? new ArrayList<OrderProductCountMeta>() : meta.getProducts()) {
                    // Products are joined with two spaces, each formatted by order_product_count;
                    // two products give "first  second".
                    products.append(products.length() > 0 ? "  " : "").append(
                            activity.getString(R.string.order_product_count, product.getName(), product.getCount()));
                    // The photo is the first image of the first product that has any.
                    if (photo == null && product.getImages() != null && product.getImages().length > 0) {
                        photo = product.getImages()[0];
                    }
                }
                setText(R.id.text_order_products, products.toString());
                loadImage(photo, 96, (ImageView) view.findViewById(R.id.image_order_photo), new OrderPhotoBitmapCallback(this));
            }

            /**
             * The tag is set even on hidden buttons, so every button holds the current order after
             * recycling.
             */
            void show(int id, OrderOrderMeta meta, boolean visible) {
                View button = view.findViewById(id);
                button.setTag(meta);
                button.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            void setText(int id, String text) {
                ((TextView) view.findViewById(id)).setText(text);
            }
        }

        /** A group-buy status row of an order. */
        class OrderStatusHolder {
            final OrderPlacedListAdapter adapter = OrderPlacedListAdapter.this;
            final View view;

            OrderStatusHolder(View view) {
                this.view = view;
            }

            /**
             * A tap opens the group's order list with the order, this group's status and its tag
             * name.
             */
            void bind(OrderOrderMeta meta, OrderOrderMeta.GroupStatus group) {
                ((TextView) view.findViewById(R.id.text_group_tag)).setText(group.getTagName());
                view.setOnClickListener(new OrderGroupListClickListener(this, meta, group.getStatus(), group.getTagName()));
                // Uses the same loader as the order photos, at size 48 on both sides; a null image
                // leaves the view empty.
                loadImage(group.getImage(), 48, (ImageView) view.findViewById(R.id.image_group_status), new OrderGroupBitmapCallback(this));
            }
        }
    }
}
