/*
 * Shows the delete screen, with its delete and cancel buttons wired to listener classes.
 * removeItem calls removeShopItem with the given id and type in an AsyncApiTask and hands the
 * outcome to OrderRemoveCallback.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.order.OrderRemoveMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.AsyncApiTask;

/** Asks to remove the shop item of the "itemId" extra and removes it on the backend. */
public class OrderDeleteActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_order_delete);
        ((TextView) findViewById(R.id.text_title)).setText(R.string.shop_delete_title);
        findViewById(R.id.button_delete).setOnClickListener(new OrderDeleteClickListener(this));
        findViewById(R.id.button_cancel).setOnClickListener(new OrderDeleteFinishClickListener(this));
    }

    public void removeItem(final String itemId, final String type) {
        // Held in a final local, like itemId and type, because the anonymous task reads them in
        // query.
        final ZhiyueModel model = ((ZhiyueApplication) getApplication()).getZhiyueModel();
        new AsyncApiTask<OrderRemoveMeta>() {
            @Override
            protected void query(QueryResult task) throws Exception {
                // The return value becomes the task result, and an exception leaves through
                // query's throws clause.
                task.result = model.removeShopItem(itemId, type);
            }
        }.setCallback(new OrderRemoveCallback(this)).start();
    }

    /**
     * Lets the listener and callback classes reach the activity and its toast helper.
     */
    public Activity getActivity() {
        return this;
    }

    public void showMessage(int resId) {
        ToastUtils.show(this, resId);
    }
}
