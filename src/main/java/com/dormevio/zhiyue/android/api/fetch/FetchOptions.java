/*
 * Fetch policy options for data loading; REMOTE_FIRST is the only one.
 */
package com.dormevio.zhiyue.android.api.fetch;

public class FetchOptions {
    public enum FetchPolicy {
        REMOTE_FIRST
    }
}
