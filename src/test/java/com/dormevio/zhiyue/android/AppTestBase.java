/*
 * Base class for tests that need the server: a StubServer is started before each test and stopped
 * after it, and setBaseUrl points the app at the server's url. settle and waitFor run the
 * Robolectric main looper by hand between short sleeps, so that work queued by background tasks
 * gets to run.
 */
package com.dormevio.zhiyue.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.dormevio.zhiyue.stub.StubServer;

import org.junit.After;
import org.junit.Before;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in on a free port and points the app's base-URL setting at it. */
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets a new server.
        server = StubServer.start(0);
        ZhiyueApplication.getInstance().getAppSettings().setBaseUrl(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the background tasks are done and nothing is left to run. */
    protected static void settle() {
        // The cast assumes AsyncTask's pool is a ThreadPoolExecutor; its completed count and task
        // count show whether queued work has finished.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        // It returns after three idle passes in a row (about 60 ms of quiet); any busy pass resets
        // the count, and after 10 s it returns without failing.
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getCompletedTaskCount() < pool.getTaskCount();
            quiet = busy ? 0 : quiet + 1;
            sleep();
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep();
        }
        // Returns false on timeout instead of throwing, so callers have to assert the result.
        return false;
    }

    static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, after which later sleeps return at once instead of
            // waiting 20 ms.
            Thread.currentThread().interrupt();
        }
    }
}
