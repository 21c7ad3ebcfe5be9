/*
 * Pairs a display name that can be changed later with an Integer tag that is final once built.
 */
package com.dormevio.zhiyue.android.view.activity.menu;

/** One entry of an ActionMenuDialog: its name and the tag its row carries. */
public class ActionMenuItem {
    String name;
    final Integer tag;

    public ActionMenuItem(String name, Integer tag) {
        this.name = name;
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getTag() {
        return tag;
    }
}
