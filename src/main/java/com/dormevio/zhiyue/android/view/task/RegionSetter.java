/*
 * Loads the portal's regions in pages and changes the user's region through the model on
 * background tasks. loadMoreRegions takes the regions loaded so far and fetches the page after
 * them. It then hands back one PortalRegions that merges both lists and carries the new page's
 * cursor. load adapts every region fetch to PortalRegionsCallback. A next cursor greater than zero
 * means more pages remain.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;

import java.util.ArrayList;
import java.util.List;

/** Loads the portal's regions page by page and sets the user's region, each in the background. */
public class RegionSetter {
    public interface PortalRegionsCallback {
        void onBegin();

        /**
         * code is the task's count, which run always leaves at 0.
         */
        void onResult(Exception e, PortalRegions regions, int code, boolean hasMore);
    }

    public interface RegionSetCallback {
        /** The region now set, or null when setting it failed. */
        void onRegionSet(PortalRegion region);
    }

    final ZhiyueModel model;
    final ZhiyueApplication application;

    public RegionSetter(ZhiyueModel model, ZhiyueApplication application) {
        this.model = model;
        this.application = application;
    }

    public void fetchRegions(String appId, String lbs, PortalRegionsCallback cb, boolean useCache) {
        // Passing a null cursor asks for the first page; useCache is not read.
        load(() -> model.getPortalRegions(appId, lbs, null), cb);
    }

    /** The page after {@code loaded}, handed back together with the regions loaded so far. */
    public void loadMoreRegions(String appId, String lbs, PortalRegions loaded, PortalRegionsCallback cb) {
        // With nothing loaded yet, this becomes a first-page fetch.
        if (loaded == null) {
            fetchRegions(appId, lbs, cb, false);
            return;
        }
        load(() -> {
            // The next page starts at the cursor of what was loaded before.
            PortalRegions page = model.getPortalRegions(appId, lbs, loaded.getNext());
            // A new list, so the caller's loaded object is left unchanged.
            List<PortalRegion> all = new ArrayList<PortalRegion>(loaded.getItems());
            all.addAll(page.getItems());
            // Example: 20 loaded regions plus a page of 15 gives 35 regions, with the cursor taken
            // from the new page.
            return new PortalRegions(all, page.getNext());
        }, cb);
    }

    public void setRegion(String regionId, RegionSetCallback cb) {
        ApiTaskHelper.run(() -> model.setRegion(regionId), new ApiTaskHelper.ApiCallback() {
            @Override
            public void handle(Exception e, Object result, int count) {
                // On error, a null tells the caller that the region was not set.
                cb.onRegionSet(e == null ? (PortalRegion) result : null);
            }

            @Override
            public void onBegin() {
            }
        });
    }

    static void load(ApiTaskHelper.Call<PortalRegions> call, PortalRegionsCallback cb) {
        ApiTaskHelper.run(call, new ApiTaskHelper.ApiCallback() {
            @Override
            public void handle(Exception e, Object result, int count) {
                PortalRegions regions = (PortalRegions) result;
                // Example: a next cursor of 0 means no more pages. A failed load gives null
                // regions and also reports no more pages.
                cb.onResult(e, regions, count, regions != null && regions.getLongNext() > 0);
            }

            @Override
            public void onBegin() {
                cb.onBegin();
            }
        });
    }
}
