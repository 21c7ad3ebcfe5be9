/*
 * Holds a user's id, name, avatar, role title, area name, phone and region; only region can be
 * replaced, through setRegion. ArticleComment reads the id, name and avatar from it.
 */
package com.dormevio.zhiyue.android.model.meta.user;

import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;

/** The signed-in user, or an anonymous one (no user id) before sign-in. */
public class User {
    String userId;
    String name;
    String avatar;
    String roleTitle;
    String bigcityAreaName;
    String phone;
    PortalRegion region;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRoleTitle() {
        return roleTitle;
    }

    public String getBigcityAreaName() {
        return bigcityAreaName;
    }

    public PortalRegion getRegion() {
        return region;
    }

    /**
     * Replaces only the region reference; a null region is stored as given.
     */
    public void setRegion(PortalRegion region) {
        this.region = region;
    }

    /** The bound phone number, or null when none is bound. */
    public String getPhone() {
        return phone;
    }
}
