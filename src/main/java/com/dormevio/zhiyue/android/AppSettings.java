/*
 * Reads and writes the app's settings in the private "zhiyue_settings" preferences file, each
 * under its own key with a default from resources or a constant. Setters use apply, so later reads
 * see the new value at once while the disk write runs in the background. ZhiyueModel.loadAppConfig
 * fills the portal mode and fixed-region flag, and ZhiyueApplication.getAppId falls back to its
 * own id while no portal app id is stored.
 */
package com.dormevio.zhiyue.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences; the backend's base URL is one of them so a run
 * or a test can point the app at its server.
 */
public class AppSettings {
    final Context context;
    final SharedPreferences prefs;

    public AppSettings(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("zhiyue_settings", Context.MODE_PRIVATE);
    }

    public String getBaseUrl() {
        String url = prefs.getString("base_url", context.getString(R.string.api_base_url));
        return url.endsWith("/") ? url : url + "/";
    }

    public void setBaseUrl(String url) {
        prefs.edit().putString("base_url", url).apply();
    }

    public String getShareFrom() {
        return prefs.getString("share_from", context.getString(R.string.app_name));
    }

    public boolean isLbsEnabled(String deviceId) {
        // One flag per device id, false until set.
        return prefs.getBoolean("lbs_" + deviceId, false);
    }

    public void setLbsEnabled(String deviceId, boolean enabled) {
        prefs.edit().putBoolean("lbs_" + deviceId, enabled).apply();
    }

    /** The device's location for the region list, "lng,lat". */
    public String getLocation() {
        return prefs.getString("location", "");
    }

    public void setLocation(String location) {
        prefs.edit().putString("location", location).apply();
    }

    public void setPortalAppId(String appId) {
        prefs.edit().putString("portal_app_id", appId).apply();
    }

    public String getPortalAppId() {
        return prefs.getString("portal_app_id", null);
    }

    public boolean isRegionFixed() {
        return prefs.getBoolean("region_fixed", false);
    }

    public void setRegionFixed(boolean fixed) {
        prefs.edit().putBoolean("region_fixed", fixed).apply();
    }

    public int getPortalMode() {
        return prefs.getInt("portal_mode", 0);
    }

    public void setPortalMode(int mode) {
        prefs.edit().putInt("portal_mode", mode).apply();
    }

    public int getThemeMode() {
        return prefs.getInt("theme_mode", 0);
    }
}
