/*
 * Loads every region of the portal page by page and lists them in a dialog fragment. onCreateView
 * inflates the list, then one ApiTaskHelper task signs in the user, loads the app config and
 * follows the region pages until the cursor runs out. Its callback stores the full list in regions
 * and calls updateRegion. updateRegion therefore relies on regions already being set, and it
 * builds a new adapter each time instead of updating the old one.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.main.MainNavigator;
import com.dormevio.zhiyue.android.view.activity.region.RegionGuideAdapter;
import com.dormevio.zhiyue.android.view.task.ApiTaskHelper;

import java.util.ArrayList;
import java.util.List;

/** The region guide over the main screen: all the portal's regions, the user's current one marked. */
public class GuideDialog extends DialogFragment {
    ListView listView;
    /**
     * This stays null until the load task's callback fills it.
     */
    List<PortalRegion> regions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.region_guide_dialog, container, false);
        listView = (ListView) view.findViewById(R.id.region_guide_list);
        final Activity activity = getActivity();
        final ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
        final ZhiyueModel model = app.getZhiyueModel();
        ApiTaskHelper.run(() -> {
            model.ensureUser();
            // ensureUser and loadAppConfig both finish before the first region page is requested.
            model.loadAppConfig();
            PortalRegions page = model.getPortalRegions(app.getAppId(), "", null);
            List<PortalRegion> all = new ArrayList<PortalRegion>(page.getItems());
            // A positive getLongNext means another page exists, and that page's getNext cursor is
            // passed for it. With two pages, the first call uses null and the second uses page
            // one's cursor. The loop stops when the second page reports zero or less.
            while (page.getLongNext() > 0) {
                page = model.getPortalRegions(app.getAppId(), "", page.getNext());
                all.addAll(page.getItems());
            }
            return all;
        }, new ApiTaskHelper.ApiCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void handle(Exception e, Object result, int count) {
                if (e != null) {
                    ToastUtils.show(activity, e.getMessage());
                } else if (isAdded()) {
                    regions = (List<PortalRegion>) result;
                    updateRegion(null);
                }
            }

            @Override
            public void onBegin() {
            }
        });
        return view;
    }

    /** Shows the regions again, marking the one just set ({@code regionId}), or else the user's region. */
    public void updateRegion(String regionId) {
        Activity activity = getActivity();
        RegionGuideAdapter adapter = new RegionGuideAdapter(regions, activity.getLayoutInflater(),
                (ZhiyueApplication) activity.getApplication(), activity, new MainNavigator(activity), true);
        if (regionId != null) {
            adapter.setCurrentRegionId(regionId);
        }
        adapter.setRegions(regions, true);
        listView.setAdapter(adapter);
    }
}
