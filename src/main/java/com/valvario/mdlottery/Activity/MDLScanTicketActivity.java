/*
 * Scans a lottery ticket's barcode and shows whether it won. A ViewFlipper switches between a
 * start page (child 0), instant and draw pages (children 1 and 2) and a result page (child 3). The
 * scan button starts the ZXing barcode scanner, whose result comes back through onActivityResult.
 * The barcode is then sent to the Parse cloud function "ValidateBarCode" while a progress dialog
 * is shown. The reply becomes a TicketScanResult, which showTicketStatus either displays or
 * reports as an error.
 */
package com.valvario.mdlottery.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valvario.mdlottery.Model.TicketScanResult;
import com.valvario.mdlottery.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

public class MDLScanTicketActivity extends MDLBaseActivity implements View.OnClickListener{

    private ViewFlipper viewFlipper;
    private Button scanTicketButton;
    /**
     * The message and win amount shown on the result page, child 3.
     */
    private TextView resultMessageView;
    private TextView resultAmountView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_ticket);
        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        scanTicketButton = (Button) findViewById(R.id.scan_ticket_button);
        resultMessageView = (TextView) findViewById(R.id.resultMessageView);
        resultAmountView = (TextView) findViewById(R.id.resultAmountView);
        registerClickListeners();
    }
    
    /**
     * Every button on every page shares this activity as its listener, and onClick tells them
     * apart by id.
     */
    private void registerClickListeners(){
        findViewById(R.id.instant_back_button).setOnClickListener(this);
        findViewById(R.id.instant_scan_draw_button).setOnClickListener(this);
        findViewById(R.id.scan_instant_button).setOnClickListener(this);
        findViewById(R.id.scan_draw_button).setOnClickListener(this);
        findViewById(R.id.scan_ticket_button).setOnClickListener(this);
        findViewById(R.id.draw_back_button).setOnClickListener(this);
        findViewById(R.id.draw_scan_instant_button).setOnClickListener(this);
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes that are not the scanner's, and those
        // results go to super.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        // A cancelled scan also goes to super and leaves the current page unchanged.
        if (scanResult != null && resultCode != RESULT_CANCELED) {
          getTicketStatus(scanResult.getContents());
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void getTicketStatus(final String barcode){
        Map<String, String> params = new HashMap<String, String>();
        params.put("barcode", barcode);
        // The dialog is indeterminate and cancelable; cancelling it finishes the whole activity,
        // not just the check.
        final ProgressDialog dialog = ProgressDialog.show(MDLScanTicketActivity.this, null, "Checking Ticket, Please wait...", true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MDLScanTicketActivity.this.finish();
            }
        });

        ParseCloud.callFunctionInBackground("ValidateBarCode", params, new FunctionCallback<Object>() {
            public void done(Object object, ParseException e) {
                // Dismissing can throw if the dialog's window is already gone; the exception is
                // swallowed so the steps below still run.
                try {
                    dialog.dismiss();
                }catch (Exception ex){
                    // Ignored.
                }
                // The screen is not updated once the activity is finishing, for example after the
                // user cancelled the progress dialog.
                if (!MDLScanTicketActivity.this.isFinishing()){
                    HashMap map = (HashMap) object;
                    TicketScanResult result = TicketScanResult.fromJSON(map);
                    showTicketStatus(result);
                }
            }
        });
    }


    private void showTicketStatus(TicketScanResult result){
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        // Child 3 is the result page, and the button is relabelled for another scan.
        viewFlipper.setDisplayedChild(3);
        scanTicketButton.setText("SCAN AGAIN");
        resultMessageView.setText(result.getFormattedMessage());
        // The amount is shown only when non-zero, formatted as currency for the default locale;
        // for example, 25 shows "$25.00" in a US locale. Zero clears the field.
        if (result.getWinAmount() != 0){
            NumberFormat format = NumberFormat.getCurrencyInstance();
            resultAmountView.setText(format.format(result.getWinAmount()));
        } else {
            resultAmountView.setText("");
        }
        // An error result overrides the result page: the flipper goes back to child 0 and the
        // message appears in an alert instead.
        if (result.isError() == true){
            viewFlipper.setDisplayedChild(0);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MDLScanTicketActivity.this);
            dialogBuilder.setTitle("Error");
            dialogBuilder.setMessage(result.getFormattedMessage());
            dialogBuilder.setPositiveButton("OK", null);
            dialogBuilder.show();
        }
    }


    @Override
    public void onClick(View v) {
        // Every click resets the label to "SCAN TICKETS", undoing "SCAN AGAIN" from a previous
        // result, and fades in whichever page comes next.
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        scanTicketButton.setText("SCAN TICKETS");
        switch(v.getId()){
            case R.id.scan_instant_button:
            case R.id.draw_scan_instant_button:
                viewFlipper.setDisplayedChild(1);
                break;
            case R.id.scan_draw_button:
            case R.id.instant_scan_draw_button:
                viewFlipper.setDisplayedChild(2);
                break;
            case R.id.instant_back_button:
            case R.id.draw_back_button:
                viewFlipper.setDisplayedChild(0);
                break;
            case R.id.scan_ticket_button:
                // The beep is turned off, and the page stays as it is until the scan's outcome
                // reaches onActivityResult.
                new IntentIntegrator(this).setBeepEnabled(false).initiateScan();
                break;
            default:
                break;
        }
    }
}
