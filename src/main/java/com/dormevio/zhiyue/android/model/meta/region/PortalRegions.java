/*
 * Holds one page of regions and the next-page marker as text.
 */
package com.dormevio.zhiyue.android.model.meta.region;

import java.util.List;

/** A page of regions; {@code next} marks the next page (none when null or not positive). */
public class PortalRegions {
    List<PortalRegion> items;
    String next;

    public PortalRegions(List<PortalRegion> items, String next) {
        this.items = items;
        this.next = next;
    }

    public List<PortalRegion> getItems() {
        return items;
    }

    public String getNext() {
        return next;
    }

    /**
     * Turns next into a number, giving 0 for null or non-numeric text: "20" gives 20, "abc" gives
     * 0, so 0 also means no next page.
     */
    public long getLongNext() {
        try {
            return next == null ? 0 : Long.parseLong(next);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
