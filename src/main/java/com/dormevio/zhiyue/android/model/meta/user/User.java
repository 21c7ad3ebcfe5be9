package com.dormevio.zhiyue.android.model.meta.user;

/** The signed-in user, or an anonymous one (no user id) before sign-in. */
public class User {
    String userId;
    String name;
    String avatar;
    String roleTitle;
    String bigcityAreaName;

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
}
