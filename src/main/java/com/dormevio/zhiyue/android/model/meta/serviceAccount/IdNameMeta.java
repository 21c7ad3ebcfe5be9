/*
 * Holds a read-only id and name pair, which AddressDetailMeta.setArea copies and SecondHandType
 * extends.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

/** An entry with an id and a name (a province, a city, a district, a category). */
public class IdNameMeta {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
