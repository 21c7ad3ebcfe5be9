/*
 * A request task type whose callback adds nothing to ApiTaskHelper's callback.
 */
package com.dormevio.zhiyue.android.view.task;

/** A request task whose callback has the same shape as {@link ApiTaskHelper.ApiCallback}. */
public abstract class AsyncApiTask<T> extends ApiTaskHelper<T> {
    /**
     * Any instance can be passed wherever an ApiTaskHelper.ApiCallback is expected.
     */
    public interface ApiCallback extends ApiTaskHelper.ApiCallback {
    }
}
