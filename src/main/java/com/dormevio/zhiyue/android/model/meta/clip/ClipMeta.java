/*
 * Describes one navigation column: its id, a type number, the label text in htext, two icon
 * references and the cue flag.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

/** A navigation column ("clip") the backend serves. */
public class ClipMeta {
    String id;
    int columnType;
    String htext;
    String checkIcon;
    String unCheckIcon;
    boolean cue;

    /**
     * Each getter returns its field as set, null included; the only defaults are Java's own (0,
     * false, null).
     */
    public String getId() {
        return id;
    }

    public int getColumnType() {
        return columnType;
    }

    public String getHtext() {
        return htext;
    }

    public String getCheckIcon() {
        return checkIcon;
    }

    public String getUnCheckIcon() {
        return unCheckIcon;
    }

    /** Whether the column has something new to show a cue badge for. */
    public boolean hasCue() {
        return cue;
    }
}
