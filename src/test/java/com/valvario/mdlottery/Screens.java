package com.valvario.mdlottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvario.mdlottery.Activity.MainActivity;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Test helpers: the stub server on the port the build sets, following screens, waiting on the main looper. */
public final class Screens {

    private static boolean started;

    private Screens() {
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

    /** The text of the TextView with the given id inside view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Starts the app and opens the main menu's row, which must start the given screen. */
    public static <T extends Activity> T fromMenu(int row, Class<T> screen) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ListView) main.findViewById(R.id.listView)).performItemClick(null, row, row);
        return follow(main, screen);
    }

    /** The screen that the last action on from started, which must be of the given class, set up. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
