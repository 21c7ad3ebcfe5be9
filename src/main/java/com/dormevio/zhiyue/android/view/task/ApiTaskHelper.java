/*
 * Runs one request per task: onBegin on the UI thread, then query in the background, then handle
 * on the UI thread. A subclass implements query and writes its result, and optionally a count,
 * into the QueryResult. Any exception from query is kept, not thrown, and is handed to handle
 * together with whatever had been written before it. The static run helper wraps a single call in
 * an anonymous subclass. As an AsyncTask, each instance can be started only once.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

/**
 * Base of the app's request tasks: {@link ApiCallback#onBegin()} on the UI thread, then
 * {@link #query(QueryResult)} in the background, then {@link ApiCallback#handle} on the UI thread
 * with the error (or null), the result and the count.
 */
public abstract class ApiTaskHelper<T> extends AsyncTask<Void, Void, Void> {
    public interface ApiCallback {
        void handle(Exception e, Object result, int count);

        void onBegin();
    }

    /** One blocking model call. */
    public interface Call<T> {
        T call() throws Exception;
    }

    /**
     * An inner class, so that result can use the task's T.
     */
    public class QueryResult {
        /**
         * Null when the call threw before it returned.
         */
        public T result;
        /**
         * Stays 0 unless a query sets it; run never sets it.
         */
        public int count;
    }

    final QueryResult queryResult = new QueryResult();
    Exception error;
    ApiCallback callback;

    protected abstract void query(QueryResult task) throws Exception;

    public ApiTaskHelper<T> setCallback(ApiCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Starts the task on the pool, so tasks don't wait for each other. */
    public ApiTaskHelper<T> start() {
        // A second start on the same instance throws, as AsyncTask allows one execution per task.
        executeOnExecutor(THREAD_POOL_EXECUTOR);
        return this;
    }

    /** Runs one model call as a task and reports it to the callback. */
    public static <T> ApiTaskHelper<T> run(final Call<T> call, ApiCallback callback) {
        ApiTaskHelper<T> task = new ApiTaskHelper<T>() {
            @Override
            protected void query(QueryResult task) throws Exception {
                // Only the result is set, so tasks built by run always report a count of 0.
                task.result = call.call();
            }
        };
        return task.setCallback(callback).start();
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onBegin();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            query(queryResult);
        } catch (Exception e) {
            // Kept for onPostExecute, which AsyncTask runs after doInBackground finishes.
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (callback != null) {
            // The error and the result can both be set when a query wrote a result before it
            // threw.
            callback.handle(error, queryResult.result, queryResult.count);
        }
    }
}
