/*
 * Lists the products of one shop item and lets the owner act on them. onCreate reads the item and
 * shop values from the intent and sets up the adapter, the create tab, the edit toggle and the
 * batch buttons. refreshProductList then loads the products with the current sortTab and
 * sortOrder, and ProductListCallback stores them in productList, clears selectedProduct and
 * redraws. ProductAdapter serves both as the list adapter and as each row's holder, and the row
 * listeners read the activity's fields, such as selectedProduct and itemId, when tapped. The
 * static checkedMap and the adapters' checkedItems maps hold check-box state by position.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.bitmap.ImageWorker;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The products of one shop item: sort tabs, an edit mode with check boxes and batch buttons, and
 * per product an option panel (top, online/offline, recommend, apply clip, edit).
 */
public class ShopProductListActivity extends Activity {
    /** The checked positions the batch buttons act on. */
    static Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();

    /**
     * Replaced as a whole by each successful load; getCount calls size() on it directly, so it is
     * kept non-null.
     */
    List<OrderProductMeta> productList = new ArrayList<OrderProductMeta>();
    ProductAdapter productAdapter;
    /**
     * The product whose option panel is open; rows compare it by identity, and the edit and untop
     * listeners read it when tapped. Every reload clears it.
     */
    OrderProductMeta selectedProduct;
    /**
     * These item and shop values are read once from the launch intent and are null when an extra
     * is missing.
     */
    String itemId;
    String itemTitle;
    String itemDesc;
    String itemImageId;
    String itemCreator;
    String shopId;
    String shopName;
    /**
     * refreshProductList sends these two strings to the product load as they are.
     */
    String sortTab = "1";
    String sortOrder = "0";
    /**
     * The create toggle starts true, matching the up arrow that updateSortArrow draws for true.
     */
    boolean createSortToggle = true;
    boolean sellSortToggle;
    boolean stockSortToggle;
    /**
     * When true, rows show their check boxes and the batch bar is visible.
     */
    boolean editMode;
    /**
     * Built from the application's image loader; bind uses it for row thumbnails.
     */
    ImageWorker imageWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_product_list);
        Intent intent = getIntent();
        itemId = intent.getStringExtra("itemId");
        itemTitle = intent.getStringExtra("itemTitle");
        itemDesc = intent.getStringExtra("itemDesc");
        itemImageId = intent.getStringExtra("itemImageId");
        itemCreator = intent.getStringExtra("itemCreator");
        shopId = intent.getStringExtra("shopId");
        shopName = intent.getStringExtra("shopName");
        ((TextView) findViewById(R.id.text_title)).setText(itemTitle);
        imageWorker = new ImageWorker(((ZhiyueApplication) getApplication()).getImageLoader());
        // A fresh map replaces whatever an earlier instance of this screen left in the static
        // field, so old checks are not carried over.
        checkedMap = new HashMap<Integer, Boolean>();
        productAdapter = new ProductAdapter(this);
        ((ListView) findViewById(R.id.list_products)).setAdapter(productAdapter);
        // All three sort arrows go to the create tab's listener.
        ImageView[] arrows = {(ImageView) findViewById(R.id.image_arrow_create),
                (ImageView) findViewById(R.id.image_arrow_sell), (ImageView) findViewById(R.id.image_arrow_stock)};
        findViewById(R.id.text_tag_create).setOnClickListener(new TabClickListener(this, arrows[0], arrows[1], arrows[2]));
        // Toggling relabels the button and shows or hides the batch bar, then redraws the rows so
        // their check boxes follow.
        findViewById(R.id.text_item_edit).setOnClickListener(v -> {
            editMode = !editMode;
            refreshEditState();
            productAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.button_batch_online).setOnClickListener(new BatchOnlineClickListener(this));
        findViewById(R.id.button_batch_offline).setOnClickListener(new BatchOfflineClickListener(this));
        findViewById(R.id.button_batch_untop).setOnClickListener(new ProductActionHelper(this));
        // The first load runs last, after the adapter is attached, so the callback's redraw has a
        // list to draw into.
        refreshProductList();
    }

    /** Reloads the products in the current sort; the adapter takes the batch buttons' selection. */
    void refreshProductList() {
        // The static map may have been replaced by refreshChecked, so the adapter is pointed at
        // the latest selection before the reload redraws.
        productAdapter.checkedItems = checkedMap;
        // A new task and a new ProductListCallback are made for every load.
        new OrderAppealTask(((ZhiyueApplication) getApplication()).getModel()).loadProducts(itemId, true, true, true,
                sortTab, sortOrder, "-1", "-1", new ProductListCallback());
    }

    /**
     * Called by the edit toggle and after a successful untop; it updates only the button label and
     * the batch bar, not the rows.
     */
    void refreshEditState() {
        ((TextView) findViewById(R.id.text_item_edit)).setText(editMode ? R.string.shop_btn_edit_done : R.string.shop_btn_edit);
        findViewById(R.id.lay_batch).setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    /** toggle true: the tab was sorted ascending ("1"), shown by an up arrow. */
    void updateSortArrow(ImageView arrow, boolean toggle) {
        arrow.setImageResource(toggle ? R.drawable.ico_up_product : R.drawable.ico_down_product);
    }

    void showToast(int resId) {
        ToastUtils.show(this, resId);
    }

    void showMessage(int resId) {
        showMessage(getString(resId));
    }

    void showMessage(String message) {
        ConfirmDialog.show(this, getLayoutInflater(), null, message, getString(R.string.msg_ok), false, null);
    }

    /**
     * Lets helpers that hold this screen by its own type get it as a plain Activity, as
     * ProductItemEditClickListener does when starting the edit screen.
     */
    public Activity getActivity() {
        return this;
    }

    /** The loaded products replace the list; the open option panel closes. */
    class ProductListCallback implements ApiTaskHelper.ApiCallback {
        @Override
        public void onBegin() {
            findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handle(Exception e, Object result, int count) {
            findViewById(R.id.header_progress).setVisibility(View.GONE);
            // The failure text is the fail string joined directly to the exception message, with
            // no separator, and the old list stays shown.
            if (e != null) {
                showMessage(getString(R.string.action_fail) + e.getMessage());
                return;
            }
            // The unchecked cast relies on this load delivering a List of OrderProductMeta.
            productList = (List<OrderProductMeta>) result;
            // Clearing the selection before the redraw makes every row draw its option panel
            // closed.
            selectedProduct = null;
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The list adapter (the activity's productAdapter) and, as one object per row, the row's
     * holder that the row's listeners get. A row shares the adapter's selection map; a listener
     * that gives its row a new map gives it to the whole list at the next redraw.
     */
    public static class ProductAdapter extends BaseAdapter {
        /**
         * The list screen; the root adapter and every row object share it.
         */
        final ShopProductListActivity activity;
        /**
         * Filled only on the root adapter: each row object it creates is kept here, one per
         * inflated view, so notifyDataSetChanged can scan them.
         */
        final List<ProductAdapter> rows = new ArrayList<ProductAdapter>();
        /**
         * Selection by position. On the root this is the map handed to each row; on a row it
         * starts as the root's map, and a listener may swap in another one.
         */
        Map<Integer, Boolean> checkedItems = new HashMap<Integer, Boolean>();
        /**
         * The map a row was last bound with; if checkedItems no longer matches it, a listener has
         * replaced the row's map since the last getView.
         */
        Map<Integer, Boolean> boundItems;
        /**
         * view, optionArrow and imageUrl are used only on row objects: the inflated row, its
         * arrow, and the image URL now shown.
         */
        View view;
        ImageView optionArrow;
        String imageUrl;

        ProductAdapter(ShopProductListActivity activity) {
            this.activity = activity;
        }

        /** Redraws the checks from the map, which becomes the selection of the batch buttons. */
        void refreshChecked(Map<Integer, Boolean> checked, List items) {
            // Stored on the root adapter and in the static field, so the redraw and the next
            // refreshProductList both use this map.
            activity.productAdapter.checkedItems = checked;
            ShopProductListActivity.checkedMap = checked;
            activity.productAdapter.notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetChanged() {
            // Before redrawing, any row whose map differs from its bound map passes that map up to
            // this adapter, and if several differ the last one in rows wins. E.g. after
            // UntopCallback gives its row a new empty map, the root takes it, and getView then
            // binds every row to it with each position unchecked.
            for (ProductAdapter row : rows) {
                if (row.checkedItems != row.boundItems) {
                    checkedItems = row.checkedItems;
                }
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return activity.productList.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.productList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id stops naming the same product after a reload.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductAdapter row;
            // A row object is made only when there is no view to recycle; it is stored as the
            // view's tag and also kept in rows.
            if (convertView == null) {
                row = new ProductAdapter(activity);
                row.view = activity.getLayoutInflater().inflate(R.layout.shop_product_item, parent, false);
                row.optionArrow = (ImageView) row.view.findViewById(R.id.image_option_arrow);
                row.view.setTag(row);
                rows.add(row);
            } else {
                // A recycled view returns its row object through the tag, so one row object is
                // bound to different positions over time.
                row = (ProductAdapter) convertView.getTag();
            }
            // bind unboxes the map entry into setChecked, so a missing key would unbox null; new
            // positions therefore default to unchecked.
            if (!checkedItems.containsKey(position)) {
                checkedItems.put(position, false);
            }
            // Both fields get the same map, so the row counts as unchanged until a listener
            // replaces its checkedItems.
            row.checkedItems = row.boundItems = checkedItems;
            row.bind(activity.productList.get(position), position);
            return row.view;
        }

        void bind(final OrderProductMeta product, int position) {
            CheckBox check = (CheckBox) view.findViewById(R.id.check_product);
            check.setVisibility(activity.editMode ? View.VISIBLE : View.GONE);
            check.setChecked(checkedItems.get(position));
            // A new check listener is built on each bind with this position, so a recycled row
            // never acts on an old one. The texts that follow fill price, sales and stock into
            // shop_product_info. The state text joins the top label plus a space when pinned with
            // the offline label when not online; a pinned offline product shows both, and an
            // online unpinned one shows an empty string.
            check.setOnClickListener(new CheckItemClickListener(this, position, activity.productList));
            ((TextView) view.findViewById(R.id.text_product_name)).setText(product.getName());
            ((TextView) view.findViewById(R.id.text_product_info)).setText(activity.getString(
                    R.string.shop_product_info, product.getPrice(), product.getSell(), product.getStock()));
            ((TextView) view.findViewById(R.id.text_product_state)).setText((product.isProductPin()
                    ? activity.getString(R.string.shop_product_top) + " " : "")
                    + (product.isOnline() ? "" : activity.getString(R.string.shop_product_offline)));
            // Only the first image is shown; a null or empty image array counts as no image.
            String url = product.getImages() != null && product.getImages().length > 0 ? product.getImages()[0] : null;
            // The picture is reloaded only when the URL differs from the one this row last showed.
            // A null URL always takes this branch, which clears the image and hides the spinner.
            if (url == null || !url.equals(imageUrl)) {
                imageUrl = url;
                ImageView image = (ImageView) view.findViewById(R.id.image_product);
                image.setImageDrawable(null);
                view.findViewById(R.id.progress_bar).setVisibility(url == null ? View.GONE : View.VISIBLE);
                if (url != null) {
                    // Every row asks for the same 112 by 112 size, and the load listener receives
                    // this row.
                    activity.imageWorker.loadImage(url, 112, 112, image, new ShopProductImageLoadListener(this));
                }
            }
            // Identity comparison: only the exact object held in selectedProduct opens its panel.
            boolean open = product == activity.selectedProduct;
            optionArrow.setImageResource(open ? R.drawable.product_item_option_up : R.drawable.product_item_option_down);
            // A 180-degree turn about the arrow's centre, lasting 200 ms, is built on each bind
            // and passed twice to the arrow listener, together with an animation listener that
            // knows the product.
            Animation turn = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            turn.setDuration(200);
            turn.setAnimationListener(new OptionAnimationListener(this, product));
            optionArrow.setOnClickListener(new OptionArrowClickListener(this, product, turn, turn));
            view.findViewById(R.id.lay_product_option).setVisibility(open ? View.VISIBLE : View.GONE);
            TextView top = (TextView) view.findViewById(R.id.text_product_top);
            top.setText(product.isProductPin() ? R.string.btn_untop_product : R.string.btn_top_product_shop);
            // The pin state picks both the label and the listener: UntopClickListener for a pinned
            // product, TopClickListener otherwise.
            top.setOnClickListener(product.isProductPin() ? new UntopClickListener(this) : new TopClickListener(this));
            TextView putaway = (TextView) view.findViewById(R.id.text_product_putaway);
            putaway.setText(product.isOnline() ? R.string.btn_product_undercarriage : R.string.btn_product_putaway);
            // In the same way, the online state picks the offline or the online listener.
            putaway.setOnClickListener(product.isOnline() ? new ProductOfflineClickListener(this) : new ProductOnlineClickListener(this));
            view.findViewById(R.id.text_product_recommend).setOnClickListener(new RecommendClickListener(this));
            view.findViewById(R.id.text_product_apply_clip).setOnClickListener(new ProductApplyClipClickListener(this));
            // This row's product is passed only for its editable flag; the values sent come from
            // selectedProduct.
            view.findViewById(R.id.text_product_edit).setOnClickListener(new ProductItemEditClickListener(this, product));
            // A long press opens the dialog for this row's product, whatever is selected;
            // returning true consumes the press.
            view.setOnLongClickListener(v -> {
                new ProductEditDialog(activity, activity.itemId, product).show();
                return true;
            });
        }
    }
}
