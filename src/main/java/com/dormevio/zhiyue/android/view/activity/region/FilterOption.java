/*
 * Holds filter choices as plain fields, where null or 0 means unset.
 */
package com.dormevio.zhiyue.android.view.activity.region;

/** The filter panel's options: new or used (null = both), a price range (null = open) and a flag. */
public class FilterOption {
    public Boolean isNew;
    public Integer minPrice;
    public Integer maxPrice;
    public int filterFlag;

    /**
     * True only when all three objects are null and the flag is 0; e.g. setting minPrice to 0
     * makes it false.
     */
    public boolean isDefault() {
        return isNew == null && minPrice == null && maxPrice == null && filterFlag == 0;
    }
}
