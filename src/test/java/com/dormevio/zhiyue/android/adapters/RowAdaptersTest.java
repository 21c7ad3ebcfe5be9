/*
 * Checks ProductAdapter, ReviewAdapter and ServiceProviderAdapter under Robolectric. bindTwo gives
 * each adapter two strings, asks for row 0 with no convert view and then for row 1 with that row,
 * while the fill listener records every holder it is handed. The tests assert that the row is
 * recycled with one holder and that every public field of the holder is set, then check how views
 * nest in each adapter's layout. The provider test also checks the thumbnail width computed on a
 * 360 dp xxhdpi screen.
 */
package com.dormevio.zhiyue.android.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.ListItemAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rows of the three adapters inflate from their layouts and bind through createHolder. */
@RunWith(RobolectricTestRunner.class)
public class RowAdaptersTest {
    Activity activity;
    LoadMoreListView listView;
    /**
     * Collects each holder passed to fill, in call order; JUnit creates a new test instance for
     * every test, so the list starts empty each time.
     */
    final List<ListItemAdapter.ListItemHolder> bound = new ArrayList<>();
    final ListItemAdapter.ListItemListener fill = (holder, item, position) -> bound.add(holder);
    /**
     * Empty paging callbacks, because the adapters take one and these tests never refresh or page.
     */
    final LoadMoreListAdapter.LoadMoreCallback paging = new LoadMoreListAdapter.LoadMoreCallback() {
        @Override
        public void onRefresh(boolean loading) {
        }

        @Override
        public void onLoadMore(List<Object> result) {
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new LoadMoreListView(activity);
    }

    /** Binds two items into one recycled row: one holder, every view of it found. */
    <H extends ListItemAdapter.ListItemHolder> H bindTwo(LoadMoreListAdapter<String> adapter) throws Exception {
        adapter.setData(Arrays.asList("甲", "乙"));
        View row = adapter.getView(0, null, listView.getRefreshableView());
        // Passing the first row back as the convert view must return that same row.
        assertSame(row, adapter.getView(1, row, listView.getRefreshableView()));
        assertEquals(2, bound.size());
        // The same holder both times means it is kept on the row and rebound, and its position
        // moves to 1.
        assertSame(bound.get(0), bound.get(1));
        assertEquals(1, bound.get(1).getPosition());
        // getFields sees only public fields, inherited ones included; a null field fails with that
        // field's name.
        for (Field f : bound.get(0).getClass().getFields()) {
            assertNotNull(f.getName(), f.get(bound.get(0)));
        }
        // Unchecked cast: H is whatever holder type the caller assigns the result to.
        return (H) bound.get(0);
    }

    @Test
    public void productRowsBind() throws Exception {
        ProductAdapter<String>.ProductViewHolder h = bindTwo(new ProductAdapter<String>(activity,
                R.layout.item_service_product, listView, null, fill, paging));
        // The share button must sit directly inside actionLayout.
        assertSame(h.shareButton.getParent(), h.actionLayout);
    }

    @Test
    public void reviewRowsBind() throws Exception {
        ReviewAdapter<String>.ReviewViewHolder h = bindTwo(new ReviewAdapter<String>(activity,
                R.layout.item_service_review, listView, new TextView(activity), fill, paging));
        // image5 must sit two levels below scrollView.
        assertSame(h.scrollView, h.image5.getParent().getParent());
    }

    @Test
    @Config(qualifiers = "w360dp-xxhdpi")
    public void providerRowsBindWithThumbnailWidth() throws Exception {
        ServiceProviderAdapter<String> adapter = new ServiceProviderAdapter<String>(activity,
                R.layout.item_service_provider, listView, null, fill, paging);
        ServiceProviderAdapter<String>.ServiceProviderViewHolder h = bindTwo(adapter);
        // (1080 px - 3 * (71 + 20 + 15) dp) / 3
        assertEquals(254, adapter.getItemWidth());
        // Each of the three frames must be square at the item width, weighted 1, and a direct
        // child of imageContainer.
        for (View frame : new View[]{h.frame1, h.frame2, h.frame3}) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) frame.getLayoutParams();
            assertEquals(254, p.width);
            assertEquals(254, p.height);
            assertEquals(1f, p.weight, 0f);
            assertSame(h.imageContainer, frame.getParent());
        }
    }
}
