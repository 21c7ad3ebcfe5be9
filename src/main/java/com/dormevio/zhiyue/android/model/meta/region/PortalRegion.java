/*
 * Holds a portal region's id, name, distance and owning app id.
 */
package com.dormevio.zhiyue.android.model.meta.region;

/** A region of a portal: its name, the distance in metres (0 when unknown) and the app owning it. */
public class PortalRegion {
    String id;
    String name;
    int distance;
    String appId;

    /**
     * Sets only id and name; distance stays 0 and appId null, so a region made here reads as
     * having an unknown distance.
     */
    public PortalRegion(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDistance() {
        return distance;
    }

    public String getAppId() {
        return appId;
    }
}
