/*
 * Holds one ordered product with the count bought and its images; the class is Serializable.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;

/** A product of a placed order with the count bought. */
public class OrderProductCountMeta implements Serializable {
    String id;
    String name;
    int count;
    String[] images;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    public int getCount() {
        return count;
    }

    /**
     * Returns the held array, so writes to it change this object; it may be null.
     */
    public String[] getImages() {
        return images;
    }
}
