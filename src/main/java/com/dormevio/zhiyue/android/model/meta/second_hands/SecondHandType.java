/*
 * Adds a public list of sub-categories to an id-name entry; children has no getter and may be
 * null.
 */
package com.dormevio.zhiyue.android.model.meta.second_hands;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;

import java.util.List;

/** A category of second-hand goods with its sub-categories. */
public class SecondHandType extends IdNameMeta {
    public List<IdNameMeta> children;
}
