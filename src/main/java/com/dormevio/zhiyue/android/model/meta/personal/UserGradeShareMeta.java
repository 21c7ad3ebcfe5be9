/*
 * Holds the four share strings read-only; with no setter or default, any of them may be null.
 */
package com.dormevio.zhiyue.android.model.meta.personal;

/** What sharing the user's grade sends: title, text, link and image URL. */
public class UserGradeShareMeta {
    String title;
    String text;
    String url;
    String image;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
