/*
 * Shows the portal's regions for picking one. onCreate wires the reload button and calls load.
 * load uses ApiTaskHelper.run to ensure the user and load the app config, then builds
 * PortalRegionAdapter with the user's current region id and a PortalRegionLoader. The loader
 * reports back through onRegionsLoaded or onLoadFailed. Each successful load replaces the adapter
 * and the loader.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.main.MainNavigator;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

/**
 * The portal's regions, the user's current one checked; choosing another sets it and returns it
 * as the result. A failed load shows its message with a reload button.
 */
public class PortalRegionListActivity extends Activity implements PortalRegionLoader.RegionLoadListener {
    LoadMoreListView listView;
    View loadingView;
    View errorView;
    PortalRegionAdapter adapter;
    /**
     * Created on each successful load; it calls this activity back as its RegionLoadListener.
     */
    PortalRegionLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.region_list_activity);
        listView = (LoadMoreListView) findViewById(R.id.region_list);
        loadingView = findViewById(R.id.region_loading);
        errorView = findViewById(R.id.region_error);
        findViewById(R.id.region_reload).setOnClickListener(new RegionLoadClickListener(this));
        // The first load passes false because the error view has not been shown yet.
        load(false);
    }

    /** Loads the user (for the current region) and the app config, then the regions from page 1. */
    public void load(boolean reset) {
        // reset hides the error view left by a failed attempt before retrying.
        if (reset) {
            errorView.setVisibility(View.GONE);
        }
        final ZhiyueApplication app = (ZhiyueApplication) getApplication();
        final ZhiyueModel model = app.getZhiyueModel();
        loadingView.setVisibility(View.VISIBLE);
        // handle receives either an exception or the user returned here.
        ApiTaskHelper.run(() -> {
            model.ensureUser();
            model.loadAppConfig();
            return model.getUser();
        }, new ApiTaskHelper.ApiCallback() {
            @Override
            public void handle(Exception e, Object result, int count) {
                // A failed user or config load shows the same error view as a failed region load.
                if (e != null) {
                    onLoadFailed(e.getMessage());
                    return;
                }
                PortalRegion current = ((User) result).getRegion();
                Activity activity = PortalRegionListActivity.this;
                adapter = new PortalRegionAdapter(null, getLayoutInflater(), app, activity, new MainNavigator(activity),
                        true, current == null ? null : current.getId());
                listView.setAdapter(adapter);
                // The loader is created only after the adapter is set, so its callbacks always
                // find an adapter. handle never hides loadingView; in this class only onLoadFailed
                // does.
                loader = new PortalRegionLoader(model, app, listView, loadingView, null, app.getAppId(),
                        app.getSettings().getLocation(), PortalRegionListActivity.this);
            }

            @Override
            public void onBegin() {
            }
        });
    }

    @Override
    public void onRegionsLoaded(PortalRegions regions, boolean hasMore) {
        adapter.setRegions(regions.getItems(), true);
    }

    @Override
    public void onLoadFailed(String err) {
        // Hides the spinner and shows err in the error view, which stays until load(true) hides
        // it.
        loadingView.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.region_error_text)).setText(err);
        errorView.setVisibility(View.VISIBLE);
    }
}
