package com.valvario.mdlottery;

import static com.valvario.mdlottery.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.valvario.mdlottery.Activity.MDLFastPlayListActivity;
import com.valvario.mdlottery.Activity.MDLFindMyGameActivity;
import com.valvario.mdlottery.Activity.MDLJackpotListActivity;
import com.valvario.mdlottery.Activity.MDLScratchoffListActivity;
import com.valvario.mdlottery.Activity.MDLWinningNumberslistActivity;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {

    private final String port = System.getProperty("mdlottery.content.port");

    @After
    public void serverBack() {
        System.setProperty("mdlottery.content.port", port);
    }

    @Test
    public void eachFeedScreenSaysItCannotConnect() throws Exception {
        // A port that nothing listens on.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("mdlottery.content.port", String.valueOf(free.getLocalPort()));
        }
        Class<?>[] screens = {MDLScratchoffListActivity.class, MDLFastPlayListActivity.class, MDLFindMyGameActivity.class,
                MDLJackpotListActivity.class, MDLWinningNumberslistActivity.class};
        for (Class<?> screen : screens) {
            ShadowAlertDialog.reset();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("gamenumber", 4);
            Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup();
            waitFor(() -> {
                AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
                return alert != null && alert.isShowing()
                        && "Unable to connect to server. Please try again later".equals(String.valueOf(shadowOf(alert).getMessage()));
            });
        }
    }
}
