/*
 * Builds the app's shared objects once in onCreate and hands them out through getters and the
 * static instance. The settings come first because the single ApiClient reads the base URL from
 * them on every request. That client is shared by the model and the image loader. The application
 * also keeps the optional host activity, a region-changed flag and the device's Android id.
 */
package com.dormevio.zhiyue.android;

import android.app.Application;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dormevio.zhiyue.android.model.ApiClient;
import com.dormevio.zhiyue.android.model.AppDataManager;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.bitmap.loader.ImageLoader;

/**
 * The application: owns the one {@link ZhiyueModel}, the settings and the loaded app data.
 */
public class ZhiyueApplication extends Application {
    /**
     * Set in onCreate; before that, getInstance returns null and getModel throws
     * NullPointerException.
     */
    public static ZhiyueApplication instance;

    AppSettings settings;
    ZhiyueModel zhiyueModel;
    AppDataManager appDataManager;
    ImageLoader imageLoader;
    boolean regionChanged;
    ZhiyueActivityHost activityHost;
    final DataStatistic dataStatistic = new DataStatistic();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        settings = new AppSettings(this);
        appDataManager = new AppDataManager();
        // One client serves both the model and the image loader, so a changed base URL reaches
        // both.
        ApiClient client = new ApiClient(settings);
        zhiyueModel = new ZhiyueModel(client, appDataManager);
        imageLoader = new ImageLoader(client);
    }

    public static ZhiyueApplication getInstance() {
        return instance;
    }

    public static ZhiyueModel getModel() {
        return instance.getZhiyueModel();
    }

    public ZhiyueModel getZhiyueModel() {
        return zhiyueModel;
    }

    public ZhiyueModel getDataContext() {
        return getZhiyueModel();
    }

    public AppDataManager getAppDataManager() {
        return appDataManager;
    }

    public AppSettings getAppSettings() {
        return settings;
    }

    public AppSettings getSettings() {
        return settings;
    }

    /**
     * getAppSettings, getSettings, getPortalSettings and getAppConfig all return this same
     * settings object.
     */
    public AppSettings getPortalSettings() {
        return settings;
    }

    public AppSettings getAppConfig() {
        return settings;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public DataStatistic getDataStatistic() {
        return dataStatistic;
    }

    public ZhiyueApplication getDisplayProvider() {
        return this;
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public int getDisplayWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public int getDisplayHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public int getThemeMode() {
        return settings.getThemeMode();
    }

    /** The portal app chosen last (a region of another app switches to it), else this app. */
    public String getAppId() {
        String portalAppId = settings.getPortalAppId();
        return portalAppId != null ? portalAppId : getString(R.string.app_id);
    }

    public String getDeviceIdString() {
        // The secure ANDROID_ID value, read afresh from the content resolver on each call.
        return android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /** Hosted when a host app registered itself with setActivityHost. */
    public boolean isHosted() {
        return activityHost != null;
    }

    public ZhiyueActivityHost getActivityHost() {
        return activityHost;
    }

    public void setActivityHost(ZhiyueActivityHost activityHost) {
        this.activityHost = activityHost;
    }

    /**
     * A plain flag with no other effect; it keeps its value until set again.
     */
    public void setRegionChanged(boolean regionChanged) {
        this.regionChanged = regionChanged;
    }

    public boolean isRegionChanged() {
        return regionChanged;
    }

    /** Page statistics: the centre a page is opened from goes to the app's log. */
    public static class DataStatistic {
        /**
         * Only logs at info level; a null from is left out, so the message reads e.g. "center
         * news" instead of "center news from home".
         */
        public void setCurrentCenter(String center, String from) {
            Log.i("DataStatistic", "center " + center + (from == null ? "" : " from " + from));
        }
    }
}
