/*
 * Builds a confirmation dialog from one product. The constructor copies the product's name,
 * description, price, images, stock (as text) and delivery area into final fields, then inflates
 * the dialog layout. It hands the view to ProductEditDialogHolder, which shows the name and wires
 * the two buttons. The holder keeps the dialog, so the edit button's listener can reach the copied
 * fields, while cancel only dismisses. Values are read once here, so later changes to the product
 * do not reach the dialog.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;

/** Offers to start a new product of the item from the values of an existing one. */
public class ProductEditDialog extends Dialog {
    final Activity activity;
    final String itemId;
    final String productName;
    final String productDesc;
    final String productPrice;
    final String[] productPics;
    final String productStock;
    final String productInfo;

    public ProductEditDialog(Activity activity, String itemId, OrderProductMeta product) {
        super(activity, R.style.common_dialog);
        this.activity = activity;
        this.itemId = itemId;
        productName = product.getName();
        productDesc = product.getDesc();
        productPrice = product.getPrice();
        productPics = product.getImages();
        // String.valueOf keeps the stock as text, e.g. a stock of 7 is stored as "7".
        productStock = String.valueOf(product.getStock());
        productInfo = product.getDeliveryArea();
        View view = activity.getLayoutInflater().inflate(R.layout.shop_product_edit_dialog, null);
        // The holder is not stored; it stays reachable only through the edit listener that
        // receives it.
        new ProductEditDialogHolder(this, view);
        setContentView(view);
    }

    static class ProductEditDialogHolder {
        final ProductEditDialog outer;

        ProductEditDialogHolder(final ProductEditDialog outer, View view) {
            this.outer = outer;
            ((TextView) view.findViewById(R.id.text_copy_name)).setText(outer.productName);
            view.findViewById(R.id.button_copy_edit).setOnClickListener(new ProductEditClickListener(this));
            view.findViewById(R.id.button_copy_cancel).setOnClickListener(v -> outer.dismiss());
        }
    }
}
