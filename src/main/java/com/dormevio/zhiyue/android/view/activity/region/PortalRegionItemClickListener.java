/*
 * Handles a tap on a region row. Regions with a blank app id are ignored. Otherwise a RegionSetter
 * is built over the chosen model and a confirm dialog is shown, whose listener receives this
 * object and the setter. The branch depends on the portal mode, whether the app is hosted, whether
 * the portal's region is fixed, and whether the region belongs to the running app; each branch has
 * its own confirm listener class and prompt.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueActivityHost;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.RegionSetter;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click on a non-current region row. It shows a confirm dialog, and on confirm the region is set
 * with the result going to selectCallback.
 */
@NBSInstrumented
class PortalRegionItemClickListener implements View.OnClickListener {

    /**
     * Through holder.adapter this reaches the application, the activity and the layout inflater
     * used by every branch.
     */
    final PortalRegionAdapter.RegionViewHolder holder;
    final PortalRegion region;
    /**
     * Stored for the confirm listeners, which receive this object.
     */
    final RegionSetter.RegionSetCallback selectCallback;

    PortalRegionItemClickListener(PortalRegionAdapter.RegionViewHolder holder, PortalRegion region,
            RegionSetter.RegionSetCallback selectCallback) {
        this.holder = holder;
        this.region = region;
        this.selectCallback = selectCallback;
    }

    @Override
    public void onClick(View v) {
        // Branch trace: mode 5 takes the first prompt. A hosted app in mode 4 with a fixed region
        // falls to the last, default prompt. A hosted app in mode 4 with an unfixed region, or in
        // any other mode, takes the same-app prompt when the region's app id equals the
        // application's, and the app-change prompt otherwise. An app that is not hosted always
        // takes the default prompt.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A region without an app id cannot be selected. The exit trace must still run before
        // returning.
        if (StringUtils.isBlank(region.getAppId())) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Portal mode 5 always uses the application's own model, whatever the hosting.
        if (holder.adapter.application.getAppConfig().getPortalMode() == 5) {
            RegionSetter regionSetter = new RegionSetter(holder.adapter.application.getZhiyueModel(), holder.adapter.application);
            // String.format puts the region's name into the region_confirm text, e.g. a region
            // named North appears as North in the prompt.
            ConfirmDialog.show(holder.adapter.activity, holder.adapter.inflater,
                    holder.adapter.activity.getString(R.string.region_confirm_title),
                    String.format(holder.adapter.activity.getString(R.string.region_confirm), region.getName()),
                    holder.adapter.activity.getString(R.string.region_confirm_btn), true,
                    new RegionConfirmListener(this, regionSetter));
        } else {
            // 多城市
            if (holder.adapter.application.isHosted() && !(holder.adapter.application.getAppConfig().getPortalMode() == 4 && holder.adapter.application.getPortalSettings().isRegionFixed())) {
                // This branch is reached only when the app is hosted and not in mode 4 with a
                // fixed region. For the same app, the prompt names the region.
                if (StringUtils.equals(holder.adapter.application.getAppId(), region.getAppId())) {
                    // The parent host's model is preferred when one exists; otherwise the
                    // application's model is used.
                    ZhiyueActivityHost aHost = holder.adapter.application.getActivityHost().getParentHost();
                    ZhiyueModel zhiyueModel = aHost == null ? holder.adapter.application.getZhiyueModel() : aHost.getZhiyueModel();
                    RegionSetter regionSetter = new RegionSetter(zhiyueModel, holder.adapter.application);
                    ConfirmDialog.show(holder.adapter.activity, holder.adapter.inflater,
                            holder.adapter.activity.getString(R.string.region_confirm_title),
                            String.format(holder.adapter.activity.getString(R.string.region_confirm),
                                    region.getName()),
                            holder.adapter.activity.getString(R.string.region_confirm_btn), true,
                            new RegionSameAppConfirmListener(this, regionSetter));
                } else {
                    // The model is chosen as in the same-app branch: the parent host's model when
                    // there is one.
                    ZhiyueActivityHost aHost = holder.adapter.application.getActivityHost().getParentHost();
                    ZhiyueModel zhiyueModel = aHost == null ? holder.adapter.application.getZhiyueModel() : aHost.getZhiyueModel();
                    RegionSetter regionSetter = new RegionSetter(zhiyueModel, holder.adapter.application);
                    // For another app, a generic app-change prompt is shown without the region
                    // name.
                    ConfirmDialog.show(holder.adapter.activity, holder.adapter.inflater,
                            holder.adapter.activity.getString(R.string.region_confirm_title),
                            holder.adapter.activity.getString(R.string.region_app_change_confirm),
                            holder.adapter.activity.getString(R.string.region_confirm_btn), true,
                            new RegionAppChangeConfirmListener(this, regionSetter));
                }
            } else {
                // Used when the app is not hosted, or is in mode 4 with a fixed region. The
                // application's own model is used.
                RegionSetter regionSetter = new RegionSetter(holder.adapter.application.getZhiyueModel(), holder.adapter.application);
                // Like mode 5, this prompt names the region, but it confirms through
                // RegionDefaultConfirmListener.
                ConfirmDialog.show(holder.adapter.activity, holder.adapter.inflater,
                        holder.adapter.activity.getString(R.string.region_confirm_title),
                        String.format(holder.adapter.activity.getString(R.string.region_confirm), region.getName()),
                        holder.adapter.activity.getString(R.string.region_confirm_btn), true,
                        new RegionDefaultConfirmListener(this, regionSetter));
            }
        }
        // Every non-blank path ends here after showing a dialog; the region changes only through a
        // confirm listener, never in this method.
        NBSEventTraceEngine.onClickEventExit();
    }
}
