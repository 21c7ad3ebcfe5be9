/*
 * Bundles one share's fields, set once in the constructor, and joins title, text and link into a
 * single message.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import java.util.List;

/** What a share sends: title, text, link, images and where it comes from. */
public class ShareContent {
    public final String title;
    public final String text;
    public final int type;
    public final String link;
    public final List images;
    public final String shareFrom;

    public ShareContent(String title, String text, int type, String link, List images, String shareFrom) {
        this.title = title;
        this.text = text;
        this.type = type;
        this.link = link;
        this.images = images;
        this.shareFrom = shareFrom;
    }

    /** The text a share target receives. */
    public String toMessage() {
        StringBuilder sb = new StringBuilder();
        // Null or empty parts are skipped and a newline goes only between kept parts: title "A",
        // empty text and link "L" give "A\nL", and no parts give an empty string.
        for (String part : new String[]{title, text, link}) {
            if (part != null && part.length() > 0) {
                sb.append(sb.length() > 0 ? "\n" : "").append(part);
            }
        }
        return sb.toString();
    }
}
