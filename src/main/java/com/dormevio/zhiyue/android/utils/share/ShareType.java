/*
 * Each constant carries the label the share sheet shows for it.
 */
package com.dormevio.zhiyue.android.utils.share;

/** A share target of the share sheet. */
public enum ShareType {
    SYSTEM("分享到..."), SMS("短信"), COPY_LINK("复制链接");

    public final String label;

    ShareType(String label) {
        this.label = label;
    }
}
