package com.obrivik.java.testing;

import android.os.Looper;

import com.obrivik.java.client.WebServiceClientConfiguration;

import java.io.IOException;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the web API stand-in and points the app's setting at it; waits for work that the app
 * posts to the main thread.
 */
public class StandIn {

    public static StubServer start() throws IOException {
        StubServer server = StubServer.start();
        System.setProperty(WebServiceClientConfiguration.SERVER_URI_PROPERTY, server.uri());
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
