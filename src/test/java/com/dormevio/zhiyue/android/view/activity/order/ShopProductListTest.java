/*
 * Tests ShopProductListActivity, which lists the products of one shop item: sorting by the
 * creation tab, batch and single online, offline and pin actions, the per-row option panel, the
 * refusals for locked products, and the long-press copy dialog. Row lookups measure and lay out
 * the ListView again on every call, so checks see the adapter's data after each action. Results
 * are checked both on screen and in the server's "shopProducts" records through flag. checkedMap
 * is a static field of the activity, read directly to see the selection by row position.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;

import org.junit.Test;

import java.time.Duration;

public class ShopProductListTest extends ShopTestBase {
    ShopProductListActivity activity;

    void open() {
        // Extras are key and value pairs; shopId s1 is checked again when the apply-clip screen
        // starts.
        activity = open(ShopProductListActivity.class, "itemId", "i1", "itemTitle", "小悦水果铺", "shopId", "s1", "shopName", "小悦的店");
    }

    View row(int i) {
        ListView list = (ListView) activity.findViewById(R.id.list_products);
        // Measures and lays out the list at an exact 2000 by 2000 px before each lookup, so the
        // latest adapter data becomes child views; getChildAt returns null past the last laid-out
        // row.
        int size = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 2000, 2000);
        return list.getChildAt(i);
    }

    String names() {
        StringBuilder names = new StringBuilder();
        // Stops at the first null row, so it lists only the rows that fit in the 2000 px layout;
        // each loop pass lays the list out twice.
        for (int i = 0; row(i) != null; i++) {
            names.append(i > 0 ? "," : "").append(text(row(i), R.id.text_product_name));
        }
        return names.toString();
    }

    void toggleOptions(int i) {
        click(row(i), R.id.image_option_arrow);
        // Advances the main looper clock by 300 ms, so work posted with a delay of up to that long
        // runs before the panel is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    boolean checked(int i) {
        return ((CheckBox) row(i).findViewById(R.id.check_product)).isChecked();
    }

    boolean flag(String id, String name) throws Exception {
        // Reads a boolean property of the stored product; a missing product or property throws.
        return server.find("shopProducts", "id", id).get(name).getAsBoolean();
    }

    int image(View parent, int id) {
        // getCreatedFromResId gives the drawable's resource id, so an icon can be compared with an
        // R.drawable constant.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void createTabAlternates() {
        open();
        assertEquals("红富士苹果,海南香蕉,水果拼团礼盒,赣南脐橙", names());
        assertFalse(shown(row(0), R.id.progress_bar));
        // The first tap reorders the rows and shows the up arrow; the second restores the first
        // order and the down arrow.
        tap(R.id.text_tag_create);
        assertEquals("红富士苹果,赣南脐橙,水果拼团礼盒,海南香蕉", names());
        assertEquals(R.drawable.ico_up_product, image(screen, R.id.image_arrow_create));
        tap(R.id.text_tag_create);
        assertEquals("红富士苹果,海南香蕉,水果拼团礼盒,赣南脐橙", names());
        assertEquals(R.drawable.ico_down_product, image(screen, R.id.image_arrow_create));
    }

    @Test
    public void batchOnline() throws Exception {
        open();
        tap(R.id.text_item_edit);
        assertTrue(shown(screen, R.id.lay_batch));
        click(row(1), R.id.check_product);
        click(row(3), R.id.check_product);
        // Tapping row 3 twice leaves it unchecked, so only row 1, product p4, goes online while
        // row 3's p2 stays offline.
        click(row(3), R.id.check_product);
        assertTrue(checked(1));
        assertFalse(ShopProductListActivity.checkedMap.get(3));
        tap(R.id.button_batch_online);
        assertEquals("上架成功", toast());
        assertTrue(flag("p4", "online"));
        assertFalse(flag("p2", "online"));
        // After a successful batch, row 1 shows no state text and its checkbox is cleared.
        assertEquals("", text(row(1), R.id.text_product_state));
        assertFalse(checked(1));
    }

    @Test
    public void batchRefusals() throws Exception {
        open();
        tap(R.id.text_item_edit);
        // With nothing checked the batch is refused locally by a toast; row 2, p3, is then refused
        // as locked and stays online.
        tap(R.id.button_batch_online);
        assertEquals("请至少选择一件商品", toast());
        click(row(2), R.id.check_product);
        tap(R.id.button_batch_offline);
        assertEquals("该商品不可修改", toast());
        assertTrue(flag("p3", "online"));
        click(row(3), R.id.check_product);
        tap(R.id.button_batch_online);
        // Once row 3's p2 is added, the server's refusal names that product and shows in a dialog
        // rather than a toast.
        assertEquals("操作失败赣南脐橙库存为0，不能上架", dialog());
        assertFalse(flag("p2", "online"));
    }

    @Test
    public void batchUntopThenBatchOffline() throws Exception {
        open();
        tap(R.id.text_item_edit);
        click(row(0), R.id.check_product);
        tap(R.id.button_batch_untop);
        assertEquals("取消置顶成功", toast());
        assertFalse(flag("p1", "pin"));
        // Un-pinning p1 moves it from the top to the end of the list, which is why row 3 is
        // checked for the offline step.
        assertEquals("海南香蕉,水果拼团礼盒,赣南脐橙,红富士苹果", names());
        click(row(3), R.id.check_product);
        tap(R.id.button_batch_offline);
        assertEquals("下架成功", toast());
        assertFalse(flag("p1", "online"));
        assertEquals("已下架", text(row(3), R.id.text_product_state));
    }

    @Test
    public void optionArrow() {
        open();
        toggleOptions(1);
        assertTrue(shown(row(1), R.id.lay_product_option));
        assertFalse(shown(row(0), R.id.lay_product_option));
        assertEquals(R.drawable.product_item_option_up, image(row(1), R.id.image_option_arrow));
        toggleOptions(1);
        // Closing the panel again clears selectedProduct, and no other row's panel ever opened.
        assertNull(activity.selectedProduct);
        assertFalse(shown(row(1), R.id.lay_product_option));
    }

    @Test
    public void singleActions() throws Exception {
        open();
        tap(R.id.text_item_edit);
        click(row(1), R.id.check_product);
        toggleOptions(0);
        assertEquals("下架", text(row(0), R.id.text_product_putaway));
        // Row 0's panel stays open across the clicks below, so each text is read from the same
        // panel.
        click(row(0), R.id.text_product_putaway);
        assertEquals("下架成功", toast());
        assertEquals("上架", text(row(0), R.id.text_product_putaway));
        assertFalse(flag("p1", "online"));
        // A single action also clears the batch selection made on row 1.
        assertFalse(checked(1));
        click(row(1), R.id.check_product);
        assertTrue(ShopProductListActivity.checkedMap.get(1));
        // p1 is still pinned here, so this click un-pins it without a toast being checked; pinning
        // works again once p1 is back online.
        click(row(0), R.id.text_product_top);
        assertEquals("置顶", text(row(0), R.id.text_product_top));
        assertFalse(flag("p1", "pin"));
        click(row(0), R.id.text_product_putaway);
        assertEquals("上架成功", toast());
        assertEquals("下架", text(row(0), R.id.text_product_putaway));
        click(row(0), R.id.text_product_top);
        assertEquals("置顶成功", toast());
        assertEquals("取消置顶", text(row(0), R.id.text_product_top));
        assertTrue(flag("p1", "pin") && flag("p1", "online"));
    }

    @Test
    public void notEditableRefused() throws Exception {
        open();
        toggleOptions(2);
        // Row 2's p3 is locked: going offline is refused by a toast with the flag unchanged, and
        // edit is refused by a dialog with no screen started.
        click(row(2), R.id.text_product_putaway);
        assertEquals("该商品不可修改", toast());
        assertTrue(flag("p3", "online"));
        click(row(2), R.id.text_product_edit);
        assertEquals("该商品不可编辑", dialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void editRecommendApplyClip() {
        open();
        toggleOptions(0);
        click(row(0), R.id.text_product_edit);
        // Edit and apply clip start screens for result, recommend starts one without a result.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("p1", edit.getStringExtra("productId"));
        assertTrue(edit.getBooleanExtra("editable", false));
        click(row(0), R.id.text_product_recommend);
        assertEquals("p1", shadowOf(activity).getNextStartedActivity().getStringExtra("productId"));
        click(row(0), R.id.text_product_apply_clip);
        assertEquals("s1", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("shopId"));
    }

    @Test
    public void editDialog() {
        open();
        // A long press opens the copy dialog for that row's product.
        row(1).performLongClick();
        Dialog dialog = lastDialog();
        assertEquals("海南香蕉", text(dialogView(), R.id.text_copy_name));
        click(dialogView(), R.id.button_copy_edit);
        // Copying opens the editor for a new product: no productId, the copied name, isNew true,
        // and the copy dialog is dismissed.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNull(intent.getStringExtra("productId"));
        assertEquals("海南香蕉", intent.getStringExtra("name"));
        assertTrue(intent.getBooleanExtra("isNew", false));
        assertFalse(dialog.isShowing());
    }
}
