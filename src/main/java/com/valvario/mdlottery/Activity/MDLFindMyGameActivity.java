/*
 * Lets the user make five game choices, stored under the keys odds, frequency, topprize, price and
 * promotions, and then see the matching results. onCreate adds a footer with a results button,
 * shows a progress dialog and runs GetGamesTask. The task's response stores the returned JSON in
 * the adapter, which renders the choices, while error reports a failure. The results button passes
 * that JSON as text, plus the adapter's five selected indices, to MDLFindMyGameResultsActivity.
 * Returning from that screen scrolls the list back to the top.
 */
package com.valvario.mdlottery.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.valvario.mdlottery.R;
import com.valvario.mdlottery.Util.WebServices.GetGamesTask;
import com.valvario.mdlottery.Util.WebServices.RESTCallback;
import com.valvario.mdlottery.adapter.MDLFindMyGameAdapter;

import org.json.JSONObject;

public class MDLFindMyGameActivity extends MDLBaseActivity implements RESTCallback<JSONObject>, View.OnClickListener{


    private ListView listview;
    private MDLFindMyGameAdapter adapter;
    private ImageButton results;
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_my_game);
        listview = (ListView) findViewById(R.id.listView);
        LayoutInflater inflater =  (LayoutInflater)getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view1 = inflater.inflate(R.layout.cell_find_game_footer, null, false);
        // The footer is added before setAdapter, which older Android versions require for footer
        // views.
        listview.addFooterView(view1);
        results = (ImageButton) view1.findViewById(R.id.btn_results);
        results.setOnClickListener(this);
        adapter = new MDLFindMyGameAdapter(this);
        listview.setAdapter(adapter);
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);
        mDialog.show();
        GetGamesTask task = new GetGamesTask(this);
        task.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void response(int responseCode, JSONObject jsonObject) {
        // responseCode is not examined; any response replaces the adapter's game data and closes
        // the progress dialog.
        adapter.gameData = jsonObject;
        adapter.notifyDataSetChanged();
        mDialog.dismiss();
    }

    @Override
    public void error() {
        if (!this.isFinishing()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("ERROR");
            dialog.setMessage("Unable to connect to server. Please try again later");
            dialog.setNegativeButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
            dialog.create().show();
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, MDLFindMyGameResultsActivity.class);
        // The JSON goes in as a string because a JSONObject cannot be an intent extra; the results
        // screen parses it back. Each int below is the index, within the matching category array,
        // of the user's choice.
        intent.putExtra("data", adapter.gameData.toString());
        intent.putExtra("odds", adapter.oddsInt);
        intent.putExtra("frequency", adapter.frequencyInt);
        intent.putExtra("topprize", adapter.topprizeInt);
        intent.putExtra("price", adapter.priceInt);
        intent.putExtra("promotions", adapter.promotionsInt);
        startActivityForResult(intent, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result, including a back press, and scrolls to the first row after any
        // header.
        listview.setSelectionAfterHeaderView();
    }
}
