/*
 * Handles the outcome of setting a region picked from the list. A null region shows a failure
 * toast. In portal mode 3 with a region from another app, switchApp switches apps. Otherwise the
 * region goes back to the caller as JSON with RESULT_OK, the application is flagged as
 * region-changed and clip metadata is reloaded remote-first. Then a FixNavActivity stays open and
 * refreshes its dialogs, while any other activity finishes.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueActivityHost;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.fetch.FetchOptions;
import com.dormevio.zhiyue.android.api.model.exception.ApiException;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.json.JsonSerializer;
import com.dormevio.zhiyue.android.view.activity.app.AppSwitcher;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.vip.GuideDialog;
import com.dormevio.zhiyue.android.view.task.ClipMetaLoadTask;
import com.dormevio.zhiyue.android.view.task.RegionSetter;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionSelectCallback implements RegionSetter.RegionSetCallback {

    /**
     * Holder of the tapped row; its adapter supplies the activity, application and dialog used
     * below.
     */
    final PortalRegionAdapter.RegionViewHolder holder;

    RegionSelectCallback(PortalRegionAdapter.RegionViewHolder holder) {
        this.holder = holder;
    }

    /**
     * In portal mode 3, a region of another app saves that app id, switches apps and sets result
     * code 10. When the app is hosted, the host is also terminated and finished. Returns whether
     * it switched.
     */
    static boolean switchApp(ZhiyueApplication application, Activity activity, PortalRegion region) {
        // Example: in mode 3, a region whose app id equals the current app id returns false, so
        // the normal result path runs; any mode other than 3 also returns false.
        boolean isStyleDiy = application.getAppConfig().getPortalMode() == 3;
        if (!isStyleDiy || StringUtils.equals(application.getAppId(), region.getAppId())) {
            return false;
        }
        application.getSettings().setPortalAppId(region.getAppId());
        ZhiyueActivityHost host = application.getActivityHost();
        boolean finishApp = application.isHosted();
        AppSwitcher.switchApp(activity, region.getAppId());
        activity.setResult(10);
        if (finishApp) {
            host.onTerminate();
            host.finish();
        }
        return true;
    }

    @Override
    public void onRegionSet(PortalRegion region) {
        // Null means setting the region failed: only a toast is shown, and the activity stays
        // open.
        if (region == null) {
            ToastUtils.showToast(holder.adapter.activity,
                    R.string.set_region_failed);
        } else {
            // 切换城市
            if (!switchApp(holder.adapter.application, holder.adapter.activity, region)) {

                // 返回值
                Intent data = new Intent();
                // Falls back to an empty string if serialization throws, so the PORTAL_REGION
                // extra is always present.
                String portalRegionJson = "";
                try {
                    portalRegionJson = JsonSerializer.toJson(region);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
                data.putExtra("PORTAL_REGION", portalRegionJson);
                holder.adapter.activity.setResult(Activity.RESULT_OK, data);
                holder.adapter.application.setRegionChanged(true);
                try {
                    // Reloads clip metadata remote-first at the display size and reports to a
                    // RegionTaskCallback.
                    ClipMetaLoadTask clipTask = new ClipMetaLoadTask(
                            holder.adapter.application.getZhiyueModel(),
                            FetchOptions.FetchPolicy.REMOTE_FIRST,
                            holder.adapter.application.getDisplayWidth(),
                            holder.adapter.application.getDisplayHeight(), true)
                            .setCallback(new RegionTaskCallback(this));
                    Void[] params = new Void[0];
                    // An AsyncTask starts through the instrumentation helper, anything else
                    // directly, with no parameters either way. Any exception while building or
                    // starting the task is caught and dropped, leaving the result already set.
                    if (!(clipTask instanceof AsyncTask)) {
                        clipTask.execute(params);
                    } else {
                        NBSAsyncTaskInstrumentation.execute((AsyncTask) clipTask, params);
                    }
                } catch (Exception e) {
                }

            }
            // 针对FixNavActivity的处理
            if (holder.adapter.activity instanceof FixNavActivity) {
                if (holder.adapter.dialog != null) {
                    holder.adapter.dialog.dismiss();
                }
                GuideDialog dialog = ((FixNavActivity) holder.adapter.activity).getGuideDialog();
                if (dialog != null && dialog.isAdded()) {
                    dialog.updateRegion(region.getId());
                }

            } else {
                holder.adapter.activity.finish();
            }
        }
    }
}
