/*
 * Checks that each feed screen shows the "Unable to connect" alert and leaves no progress dialog
 * showing when its feed fails. The feed fails when no server listens, when the server returns
 * HTML, or when a game lacks fields. The app reads its content port from the
 * "mdlottery.content.port" property, so each test points that property at a dead port or a
 * one-body HttpServer. The @After method puts the original port back and stops the server.
 */
package com.valvario.mdlottery;

import static com.valvario.mdlottery.Screens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.valvario.mdlottery.Activity.MDLFastPlayListActivity;
import com.valvario.mdlottery.Activity.MDLFindMyGameActivity;
import com.valvario.mdlottery.Activity.MDLJackpotListActivity;
import com.valvario.mdlottery.Activity.MDLScratchoffListActivity;
import com.valvario.mdlottery.Activity.MDLWinningNumberslistActivity;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {

    /**
     * The five screens that load a feed on start.
     */
    private static final Class<?>[] FEED_SCREENS = {MDLScratchoffListActivity.class, MDLFastPlayListActivity.class,
            MDLFindMyGameActivity.class, MDLJackpotListActivity.class, MDLWinningNumberslistActivity.class};

    /**
     * Read when the test instance is built, before any test changes it, so serverBack can restore
     * it.
     */
    private final String port = System.getProperty("mdlottery.content.port");
    private HttpServer server;

    @After
    public void serverBack() {
        System.setProperty("mdlottery.content.port", port);
        if (server != null)
            server.stop(0);
    }

    /** A server that is up, and answers every request with the body. */
    private void serve(String body) throws Exception {
        // Port 0 lets the system choose a free port on the loopback address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every path gets the same body with status 200 and its exact byte length.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("mdlottery.content.port", String.valueOf(server.getAddress().getPort()));
    }

    /** Each screen tells that it cannot connect, and no longer asks the user to wait. */
    private static void eachSaysItCannotConnect(Class<?>... screens) throws Exception {
        for (Class<?> screen : screens) {
            // Clears earlier alerts so the wait below sees only this screen's dialog.
            ShadowAlertDialog.reset();
            // The same "gamenumber" extra of 4 goes to every screen.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("gamenumber", 4);
            Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup();
            // Idles the main looper for up to ten seconds until the alert shows with exactly this
            // message.
            waitFor(() -> {
                AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
                return alert != null && alert.isShowing()
                        && "Unable to connect to server. Please try again later".equals(String.valueOf(shadowOf(alert).getMessage()));
            });
            // A ProgressDialog that is still showing means the screen is still asking the user to
            // wait.
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void eachFeedScreenSaysItCannotConnect() throws Exception {
        // A port that nothing listens on.
        try (ServerSocket free = new ServerSocket(0)) {
            // The socket closes at the end of the try block, leaving a port that nothing listens
            // on.
            System.setProperty("mdlottery.content.port", String.valueOf(free.getLocalPort()));
        }
        eachSaysItCannotConnect(FEED_SCREENS);
    }

    @Test
    public void aPageThatIsNotAFeedIsAFailureToo() throws Exception {
        serve("<html><body>Down for maintenance</body></html>");
        eachSaysItCannotConnect(FEED_SCREENS);
    }

    @Test
    public void aGameMissingAFieldIsAFailure() throws Exception {
        // Only the scratch-off and fast play feeds appear in this body. Each game has just a
        // title, so only those two screens are checked.
        serve("{\"scratchoffs\":{\"games\":[{\"title\":\"Gold Rush\"}]},"
                + "\"fastplay\":{\"lastBuildDate\":\"12/16/2026 08:00 AM\",\"games\":[{\"title\":\"Quick Cash\"}]}}");
        eachSaysItCannotConnect(MDLScratchoffListActivity.class, MDLFastPlayListActivity.class);
    }
}
