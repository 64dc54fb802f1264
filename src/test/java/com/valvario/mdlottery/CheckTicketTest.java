/*
 * Robolectric tests of the ticket check screen, opened from menu row 2. They click its buttons,
 * answer its scan requests as the barcode scanner would, and wait for the asynchronous check to
 * change the view flipper and the result texts.
 */
package com.valvario.mdlottery;

import static com.valvario.mdlottery.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.zxing.integration.android.IntentIntegrator;
import com.valvario.mdlottery.Activity.MDLScanTicketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CheckTicketTest {

    private MDLScanTicketActivity screen;
    private ViewFlipper flipper;

    @Before
    public void open() throws Exception {
        Screens.start();
        screen = Screens.fromMenu(2, MDLScanTicketActivity.class);
        flipper = (ViewFlipper) screen.findViewById(R.id.view_flipper);
    }

    /** Plays the scanner's part: answers the scan request with the barcode, or cancels it. */
    private void scan(String barcode) {
        screen.findViewById(R.id.scan_ticket_button).performClick();
        // Takes the request that the click started and checks it carries ZXing's request code. Its
        // intent is passed back with the reply so the screen's result handler sees a matching
        // request.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(IntentIntegrator.REQUEST_CODE, request.requestCode);
        Intent result = new Intent();
        // SCAN_RESULT and SCAN_RESULT_FORMAT are the extras that ZXing's IntentIntegrator reads
        // from a scanner's reply; a cancel carries neither.
        if (barcode != null)
            result.putExtra("SCAN_RESULT", barcode).putExtra("SCAN_RESULT_FORMAT", "CODE_128");
        shadowOf(screen).receiveResult(request.intent, barcode == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesSwitchTheFlipper() {
        // Pairs of a button id and the flipper page it should show: 0 is start, 1 instant and 2
        // draw. Order matters, because each button is clicked on the page the previous step left
        // showing.
        int[][] steps = {{R.id.scan_instant_button, 1}, {R.id.instant_scan_draw_button, 2}, {R.id.draw_scan_instant_button, 1},
                {R.id.instant_back_button, 0}, {R.id.scan_draw_button, 2}, {R.id.draw_back_button, 0}};
        for (int[] step : steps) {
            screen.findViewById(step[0]).performClick();
            assertEquals(step[1], flipper.getDisplayedChild());
        }
    }

    @Test
    public void scannedTicketsAreCheckedByTheCloudFunction() throws Exception {
        scan("111111111111");
        // Page 3 holds the result. The check is asynchronous, hence the wait.
        waitFor(() -> flipper.getDisplayedChild() == 3);
        assertEquals("CONGRATULATIONS!\nYOU ARE A WINNER.", text(R.id.resultMessageView));
        assertEquals("$5.00", text(R.id.resultAmountView));
        assertEquals("SCAN AGAIN", ((Button) screen.findViewById(R.id.scan_ticket_button)).getText().toString());

        scan("222222222222");
        // Later scans stay on page 3, so this waits for the message to change instead.
        waitFor(() -> text(R.id.resultMessageView).equals("NOT A WINNER."));
        // A losing ticket clears the amount left by the previous win.
        assertEquals("", text(R.id.resultAmountView));

        scan("444444444444");
        waitFor(() -> text(R.id.resultMessageView).equals("CASH AT LOTTERY."));
        assertEquals("$1,000.00", text(R.id.resultAmountView));

        // A bad serial outcome still shows on the result page, not in an alert.
        scan("999999999999");
        waitFor(() -> text(R.id.resultMessageView).equals("BAD SERIAL NUMBER."));

        // An error outcome returns to the start page and shows the message in an alert.
        scan("555555555555");
        waitFor(() -> flipper.getDisplayedChild() == 0);
        assertEquals("This ticket was already paid to you.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aCancelledScanChangesNothing() {
        // Moves to the instant page first so the test can see that a cancel does not leave it.
        screen.findViewById(R.id.scan_instant_button).performClick();
        scan(null);
        assertEquals(1, flipper.getDisplayedChild());
        // No check ran, so the result message is still empty.
        assertEquals("", text(R.id.resultMessageView));
    }
}
