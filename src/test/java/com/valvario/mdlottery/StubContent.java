package com.valvario.mdlottery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helpers: the stub server on the port the build sets, and waiting on the main looper. */
public final class StubContent {

    private static boolean started;

    private StubContent() {
    }

    public static synchronized void start() throws IOException {
        if (started)
            return;
        try {
            StubServer.start(Integer.getInteger("mdlottery.content.port"), Paths.get("stubs/content"));
        } catch (BindException alreadyRunning) {
            // another test sandbox of this run started it
        }
        started = true;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
