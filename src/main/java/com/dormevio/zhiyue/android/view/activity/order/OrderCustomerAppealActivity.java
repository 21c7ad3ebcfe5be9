/*
 * Runs the order appeal screen: onCreate sets the title and asks OrderAppealTask to load the order
 * named by the "orderId" extra through OrderLoadCallback. initView, which needs orderMeta set,
 * shows the order number and the first product's first image. It then wires submit to
 * AppealSubmitClickListener with the reason field and makes the form visible. AppealCallback shows
 * progress and disables submit while the appeal runs, and on success returns RESULT_OK to the
 * starter.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductCountMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.bitmap.ImageWorker;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;
import com.dormevio.zhiyue.android.view.task.OrderAppealTask;

import java.util.List;

/** The customer's appeal of an order: the order is loaded, then a reason is sent to the backend. */
public class OrderCustomerAppealActivity extends Activity {
    /**
     * Must be set before initView, which reads it without a null check.
     */
    OrderOrderMeta orderMeta;

    public static void start(Activity activity, String orderId, String payType, int requestCode) {
        Intent intent = new Intent(activity, OrderCustomerAppealActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payType", payType);
        // Started for a result, so the caller gets RESULT_OK under its requestCode after a
        // successful appeal.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_order_appeal);
        ((TextView) findViewById(R.id.text_title)).setText(R.string.shop_appeal_title);
        new OrderAppealTask(((ZhiyueApplication) getApplication()).getZhiyueModel())
                .loadOrder(getIntent().getStringExtra("orderId"), new OrderLoadCallback(this));
    }

    void initView() {
        ((TextView) findViewById(R.id.text_order)).setText(getString(R.string.shop_appeal_order, orderMeta.getOrderId()));
        List<OrderProductCountMeta> products = orderMeta.getProducts();
        // The image loads only for a first product with at least one image, at 112 by 112;
        // otherwise the view keeps its layout image.
        if (products != null && !products.isEmpty() && products.get(0).getImages() != null
                && products.get(0).getImages().length > 0) {
            new ImageWorker(((ZhiyueApplication) getApplication()).getImageLoader()).loadImage(
                    products.get(0).getImages()[0], 112, 112, (ImageView) findViewById(R.id.image_product),
                    new AppealImageLoadListener(this));
        }
        findViewById(R.id.button_submit).setOnClickListener(
                new AppealSubmitClickListener(this, (EditText) findViewById(R.id.edit_reason)));
        findViewById(R.id.lay_appeal_form).setVisibility(View.VISIBLE);
    }

    public Activity getActivity() {
        return this;
    }

    /** The appeal's outcome: success closes the screen with RESULT_OK, a refusal shows its message. */
    class AppealCallback implements ApiTaskHelper.ApiCallback {
        @Override
        public void onBegin() {
            findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
            findViewById(R.id.button_submit).setEnabled(false);
        }

        @Override
        public void handle(Exception e, Object result, int count) {
            // Progress and submit are reset first on every outcome, so a failed appeal can be sent
            // again.
            findViewById(R.id.header_progress).setVisibility(View.GONE);
            findViewById(R.id.button_submit).setEnabled(true);
            ActionMessage message = (ActionMessage) result;
            // Success needs no exception, a non-null message and code 0; any other code is a
            // refusal.
            if (e == null && message != null && message.getCode() == 0) {
                ToastUtils.show(getActivity(), R.string.action_success);
                setResult(RESULT_OK);
                finish();
            } else {
                // The toast appends the exception message, else the backend message, else nothing:
                // a nonzero code with message "late" shows the fail text followed by "late".
                ToastUtils.show(getActivity(), getString(R.string.action_fail)
                        + (e != null ? e.getMessage() : message != null ? message.getMessage() : ""));
            }
        }
    }
}
