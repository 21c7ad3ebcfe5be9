/*
 * Holds one delivery address with snake_case field names. An editor can change the name, phone,
 * street address and default flag, and through setArea all six area fields at once; the id is
 * read-only. The class is Serializable.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import java.io.Serializable;

/** A delivery address; zone/city/region are the names of its province, city and district. */
public class AddressDetailMeta implements Serializable {
    /**
     * Has only a getter, so an address built on the client keeps a null id.
     */
    String address_id;
    String fullname;
    String shipping_telephone;
    String zone;
    String zone_id;
    String city;
    String city_id;
    String region;
    String region_id;
    String address;
    boolean is_default;

    public String getAddress_id() {
        return address_id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getShipping_telephone() {
        return shipping_telephone;
    }

    public void setShipping_telephone(String shipping_telephone) {
        this.shipping_telephone = shipping_telephone;
    }

    public String getZone() {
        return zone;
    }

    public String getZone_id() {
        return zone_id;
    }

    public String getCity() {
        return city;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getRegion() {
        return region;
    }

    public String getRegion_id() {
        return region_id;
    }

    /** Sets the province, city and district chosen in the city picker. */
    public void setArea(IdNameMeta zone, IdNameMeta city, IdNameMeta region) {
        // Copies each level's name and id in turn; a null argument throws NullPointerException
        // partway, so a null region after valid zone and city leaves four fields already updated.
        this.zone = zone.getName();
        this.zone_id = zone.getId();
        this.city = city.getName();
        this.city_id = city.getId();
        this.region = region.getName();
        this.region_id = region.getId();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDefault() {
        return is_default;
    }

    /**
     * Writes is_default; the getter and setter drop the is_ prefix.
     */
    public void setDefault(boolean isDefault) {
        this.is_default = isDefault;
    }
}
