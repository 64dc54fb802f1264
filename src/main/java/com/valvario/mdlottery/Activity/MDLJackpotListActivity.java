/*
 * Fetches the jackpot feed on opening and fills a list with one row per game. onCreate binds the
 * adapter to an empty list, shows a blocking progress dialog and starts GetJackpotsTask with this
 * screen as its callback. response parses each game into a Jackpot, adds it to that same list and
 * refreshes the adapter. response, or error while the screen is still open, closes the dialog.
 */
package com.valvario.mdlottery.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import com.valvario.mdlottery.Model.Jackpot;
import com.valvario.mdlottery.R;
import com.valvario.mdlottery.Util.GameNumber;
import com.valvario.mdlottery.Util.WebServices.GetJackpotsTask;
import com.valvario.mdlottery.Util.WebServices.RESTCallback;
import com.valvario.mdlottery.adapter.MDLJackpotAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the current jackpot of each game from the web service.
 */
public class MDLJackpotListActivity extends MDLBaseActivity implements RESTCallback<JSONObject> {

    /**
     * Handed to the adapter in onCreate and only appended to in response; notifyDataSetChanged
     * follows so the new rows appear.
     */
    private ArrayList<Jackpot> data = new ArrayList<Jackpot>();
    private MDLJackpotAdapter adapter;
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_list);
        adapter = new MDLJackpotAdapter(this, data);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("Please wait...");
        // Not cancelable, so the screen stays blocked until a response or an error arrives.
        mDialog.setCancelable(false);
        mDialog.show();
        new GetJackpotsTask(this).execute();
    }

    @Override
    public void response(int statusCode, JSONObject response) {
        try {
            // Expects {"jackpots":{"games":[...]}}, each game keyed by its GameNumber.
            JSONArray games = response.getJSONObject("jackpots").getJSONArray("games");
            for (int i = 0; i < games.length(); i++) {
                JSONObject game = games.getJSONObject(i);
                Jackpot jackpot = new Jackpot();
                // Game numbers that iconFor does not list get its default icon.
                jackpot.icon = iconFor(game.getInt("gamenumber"));
                jackpot.nextDrawing = game.getString("nextdrawing");
                jackpot.jackpotNumber = game.getString("jackpot");
                jackpot.jackpotText = game.getString("jackpottext");
                jackpot.cashNumber = game.getString("cash");
                jackpot.cashText = game.getString("cashtext");
                // Club prizes are optional: optString gives an empty string when the key is
                // absent, while each getString above throws JSONException instead.
                jackpot.clubPrizesNumber = game.optString("clubprizes");
                jackpot.clubPrizesText = game.optString("clubprizestext");
                data.add(jackpot);
            }
        } catch (JSONException e) {
            // A bad game ends parsing there. Games added before it stay and are still shown,
            // because the refresh and the dismiss run after the catch.
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        mDialog.dismiss();
    }

    /**
     * Maps a feed game number to its row icon; any number not listed falls through to img_c4l_lrg.
     */
    private static int iconFor(int gameNumber) {
        switch (gameNumber) {
            case GameNumber.PICK_3: return R.drawable.pick3;
            case GameNumber.PICK_4: return R.drawable.pick4;
            case GameNumber.PICK_5: return R.drawable.icon_pick_5_color;
            case GameNumber.BONUS_MATCH: return R.drawable.bonusmatch5;
            case GameNumber.MEGA_MILLIONS: return R.drawable.megamillions;
            case GameNumber.MULTIMATCH: return R.drawable.multimatch;
            case GameNumber.POWERBALL: return R.drawable.powerball;
            default: return R.drawable.img_c4l_lrg;
        }
    }

    @Override
    public void error() {
        // Shows no alert while the activity is finishing, since its window may be going away; in
        // that case the progress dialog is not dismissed here either.
        if (!isFinishing()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("ERROR");
            dialogBuilder.setMessage("Unable to connect to server. Please try again later");
            dialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            dialogBuilder.create().show();
            mDialog.dismiss();
        }
    }
}
