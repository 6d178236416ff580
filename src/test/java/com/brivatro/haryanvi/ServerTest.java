package com.brivatro.haryanvi;

import com.brivatro.haryanvi.services.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.VideoServer;

import static org.junit.Assert.assertTrue;

/**
 * Starts the server stand-in for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected VideoServer server;

    @Before
    public void startServer() throws Exception {
        server = new VideoServer();
        // The server gets a free port per test. This must be set before any activity starts.
        ApiClient.BASE_URL = server.url();
        // This static outlives a test.
        MainActivity.filterKeyword = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where the app's callbacks arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; ; i++) {
            // App callbacks are posted to the main looper, which Robolectric runs only when told
            // to.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            // 500 rounds of 10 ms idle plus a 10 ms sleep: about 10 s before failing.
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
        }
    }
}
