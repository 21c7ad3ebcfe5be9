package com.dormevio.zhiyue.android.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopProductListTest extends AppTestBase {
    ShopProductListActivity activity;

    void open() {
        Intent intent = new Intent(ZhiyueApplication.getInstance(), ShopProductListActivity.class).putExtra("itemId", "i1")
                .putExtra("itemTitle", "小悦水果铺").putExtra("shopId", "s1").putExtra("shopName", "小悦的店");
        activity = Robolectric.buildActivity(ShopProductListActivity.class, intent).setup().get();
        settle();
    }

    View row(int i) {
        ListView list = (ListView) activity.findViewById(R.id.list_products);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(i);
    }

    String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    String names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; row(i) != null; i++) {
            names.add(text(row(i), R.id.text_product_name));
        }
        return String.join(",", names);
    }

    void click(View parent, int id) {
        parent.findViewById(id).performClick();
        settle();
    }

    void tap(int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    void toggleOptions(int i) {
        click(row(i), R.id.image_option_arrow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString() : null;
    }

    boolean flag(String id, String name) throws Exception {
        return server.find("shopProducts", "id", id).get(name).getAsBoolean();
    }

    int arrow(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void createTimeTabAlternatesTheOrder() {
        open();
        assertEquals("红富士苹果,海南香蕉,水果拼团礼盒,赣南脐橙", names());
        assertEquals(View.GONE, row(0).findViewById(R.id.progress_bar).getVisibility());
        tap(R.id.text_tag_create);
        assertEquals("红富士苹果,赣南脐橙,水果拼团礼盒,海南香蕉", names());
        assertEquals(R.drawable.ico_up_product, arrow(R.id.image_arrow_create));
        tap(R.id.text_tag_create);
        assertEquals("红富士苹果,海南香蕉,水果拼团礼盒,赣南脐橙", names());
        assertEquals(R.drawable.ico_down_product, arrow(R.id.image_arrow_create));
    }

    @Test
    public void sellAndStockTabsSortTheirWay() {
        open();
        tap(R.id.text_tag_sell);
        assertEquals("红富士苹果,赣南脐橙,海南香蕉,水果拼团礼盒", names());
        assertEquals(View.GONE, activity.findViewById(R.id.image_arrow_create).getVisibility());
        tap(R.id.text_tag_stock);
        tap(R.id.text_tag_stock);
        assertEquals("红富士苹果,赣南脐橙,水果拼团礼盒,海南香蕉", names());
    }

    @Test
    public void checkedRowsGoOnlineInOneBatch() throws Exception {
        open();
        tap(R.id.text_item_edit);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_batch).getVisibility());
        click(row(1), R.id.check_product);
        click(row(3), R.id.check_product);
        click(row(3), R.id.check_product);
        assertTrue(((CheckBox) row(1).findViewById(R.id.check_product)).isChecked());
        assertFalse(ShopProductListActivity.checkedMap.get(3));
        tap(R.id.button_batch_online);
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());
        assertTrue(flag("p4", "online"));
        assertFalse(flag("p2", "online"));
        assertEquals("", text(row(1), R.id.text_product_state));
        assertFalse(((CheckBox) row(1).findViewById(R.id.check_product)).isChecked());
    }

    @Test
    public void batchesRefuseEmptyNotEditableAndServerRefusals() throws Exception {
        open();
        tap(R.id.text_item_edit);
        tap(R.id.button_batch_online);
        assertEquals("请至少选择一件商品", ShadowToast.getTextOfLatestToast());
        click(row(2), R.id.check_product);
        tap(R.id.button_batch_offline);
        assertEquals("该商品不可修改", ShadowToast.getTextOfLatestToast());
        assertTrue(flag("p3", "online"));
        click(row(3), R.id.check_product);
        tap(R.id.button_batch_online);
        assertEquals("操作失败赣南脐橙库存为0，不能上架", dialog());
        assertFalse(flag("p2", "online"));
    }

    @Test
    public void batchUntopThenTheNextBatchSeesTheNewSelection() throws Exception {
        open();
        tap(R.id.text_item_edit);
        click(row(0), R.id.check_product);
        tap(R.id.button_batch_untop);
        assertEquals("取消置顶成功", ShadowToast.getTextOfLatestToast());
        assertFalse(flag("p1", "pin"));
        assertEquals("海南香蕉,水果拼团礼盒,赣南脐橙,红富士苹果", names());
        click(row(3), R.id.check_product);
        tap(R.id.button_batch_offline);
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        assertFalse(flag("p1", "online"));
        assertEquals("已下架", text(row(3), R.id.text_product_state));
    }

    @Test
    public void optionArrowOpensOneRowAtATime() {
        open();
        toggleOptions(1);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.lay_product_option).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.lay_product_option).getVisibility());
        assertEquals(R.drawable.product_item_option_up, shadowOf(((ImageView) row(1).findViewById(R.id.image_option_arrow)).getDrawable()).getCreatedFromResId());
        toggleOptions(1);
        assertNull(activity.selectedProduct);
        assertEquals(View.GONE, row(1).findViewById(R.id.lay_product_option).getVisibility());
    }

    @Test
    public void panelTakesOfflineUntopsRefusesTopAndPutsBackOnline() throws Exception {
        open();
        tap(R.id.text_item_edit);
        click(row(1), R.id.check_product);
        toggleOptions(0);
        assertEquals("下架", text(row(0), R.id.text_product_putaway));
        click(row(0), R.id.text_product_putaway);
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("上架", text(row(0), R.id.text_product_putaway));
        assertFalse(flag("p1", "online"));
        assertFalse(((CheckBox) row(1).findViewById(R.id.check_product)).isChecked());
        click(row(1), R.id.check_product);
        assertTrue(ShopProductListActivity.checkedMap.get(1));
        click(row(0), R.id.text_product_top);
        assertEquals("置顶", text(row(0), R.id.text_product_top));
        assertFalse(flag("p1", "pin"));
        click(row(0), R.id.text_product_top);
        assertEquals("操作失败红富士苹果已下架，不能置顶", dialog());
        click(row(0), R.id.text_product_putaway);
        assertEquals("上架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("下架", text(row(0), R.id.text_product_putaway));
        click(row(0), R.id.text_product_top);
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
        assertEquals("取消置顶", text(row(0), R.id.text_product_top));
        assertTrue(flag("p1", "pin") && flag("p1", "online"));
    }

    @Test
    public void notEditableProductIsNeitherTakenOfflineNorEdited() throws Exception {
        open();
        toggleOptions(2);
        click(row(2), R.id.text_product_putaway);
        assertEquals("该商品不可修改", ShadowToast.getTextOfLatestToast());
        assertTrue(flag("p3", "online"));
        click(row(2), R.id.text_product_edit);
        assertEquals("该商品不可编辑", dialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void panelOpensEditorRecommendAndApplyClip() {
        open();
        toggleOptions(0);
        click(row(0), R.id.text_product_edit);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("p1", edit.getStringExtra("productId"));
        assertEquals("小悦的店", edit.getStringExtra("shopName"));
        assertTrue(edit.getBooleanExtra("editable", false));
        String shown = Robolectric.buildActivity(OrderProductDetailEditActivity.class, edit).setup().get().getArgsView().getText().toString();
        assertTrue(shown, shown.contains("name: 红富士苹果") && shown.contains("images: [file?name=product_apple.png]"));
        click(row(0), R.id.text_product_recommend);
        assertEquals("p1", shadowOf(activity).getNextStartedActivity().getStringExtra("productId"));
        click(row(0), R.id.text_product_apply_clip);
        Intent clip = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShopProductApplyClipActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals("s1", clip.getStringExtra("shopId"));
    }

    @Test
    public void editDialogStartsANewProductFromTheRow() {
        open();
        row(1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("海南香蕉", ((TextView) dialog.findViewById(R.id.text_copy_name)).getText().toString());
        dialog.findViewById(R.id.button_copy_edit).performClick();
        settle();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNull(intent.getStringExtra("productId"));
        assertEquals("海南香蕉", intent.getStringExtra("name"));
        assertEquals("80", intent.getStringExtra("stock"));
        assertTrue(intent.getBooleanExtra("isNew", false));
        assertFalse(dialog.isShowing());
    }
}
