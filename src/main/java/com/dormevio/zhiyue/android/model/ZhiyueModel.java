package com.dormevio.zhiyue.android.model;

import com.dormevio.zhiyue.android.api.exception.ApiExceptions;
import com.dormevio.zhiyue.android.api.fetch.FetchOptions;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.user.User;

import org.apache.http.HttpException;

/**
 * The app's API calls: each one blocking, one request through {@link ApiClient}.
 */
public class ZhiyueModel {
    final ApiClient api;
    final AppDataManager dataManager;
    User user = new User();

    public ZhiyueModel(ApiClient api, AppDataManager dataManager) {
        this.api = api;
        this.dataManager = dataManager;
    }

    public ApiClient getApi() {
        return api;
    }

    /** The signed-in user, or an anonymous one before {@link #ensureUser()} ran; never null. */
    public User getUser() {
        return user;
    }

    public User getCurrentUser() {
        return getUser();
    }

    public String getUserId() {
        return getUser().getUserId();
    }

    /** Loads the signed-in user once. */
    public User ensureUser() throws HttpException, ApiExceptions.DataParserException {
        if (user.getUserId() == null) {
            user = api.get("user/me", User.class);
        }
        return user;
    }

    public ClipMetaList getClips(FetchOptions.FetchPolicy policy, int width, int height)
            throws HttpException, ApiExceptions.DataParserException {
        if (policy == FetchOptions.FetchPolicy.LOCAL_FIRST && dataManager.getAppClips().getFixClip() != null) {
            return dataManager.getAppClips();
        }
        ClipMetaList clips = api.get("clips", ClipMetaList.class, "width", width, "height", height);
        dataManager.setAppClips(clips);
        return clips;
    }

    // --- addresses (issue 4) ---

    // --- placed orders (issue 5) ---

    // --- order screens and shop products (issues 6, 7) ---

    // --- article comments (issue 9) ---

    // --- comment bar (issue 10) ---

    // --- message centre (issue 11) ---

    // --- regions and second-hand goods (issues 12, 13) ---
}
