/*
 * Lists every scratch-off game from the server and lets the user search, sort and open one.
 * onCreate wires the adapter over data, feeds the search text to the adapter's filter, shows a
 * non-cancelable progress dialog and starts GetScratchoffsTask, which calls back response or
 * error. response turns each game in the JSON into a Scratchoff, hands the list to the adapter and
 * sorts its display list by selectedSort. The sort screen is reached through the menu and returns
 * an ordinal in onActivityResult. A tap opens the detail screen with the tapped item.
 */
package com.valvario.mdlottery.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.valvario.mdlottery.Model.Scratchoff;
import com.valvario.mdlottery.R;
import com.valvario.mdlottery.Util.WebServices.GetScratchoffsTask;
import com.valvario.mdlottery.Util.WebServices.RESTCallback;
import com.valvario.mdlottery.adapter.MDLScratchoffListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDLScratchoffListActivity extends MDLBaseActivity implements RESTCallback, AdapterView.OnItemClickListener {

    /**
     * Games parsed from the response; the adapter is built over this list in onCreate.
     */
    private ArrayList<Scratchoff> data = new ArrayList<Scratchoff>();
    private ListView list;
    private MDLScratchoffListAdapter adapter;
    private EditText searchText;
    /**
     * Progress dialog shown while loading, dismissed by response on success or by error.
     */
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratchoff_list);

        this.list = (ListView) findViewById(R.id.listView);
        this.adapter = new MDLScratchoffListAdapter(this, this.data);
        this.list.setAdapter(adapter);
        this.list.setOnItemClickListener(this);
        this.searchText = (EditText) findViewById(R.id.editText);
        this.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each keystroke refilters the adapter with the full current text.
                adapter.getFilter().filter(charSequence);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        GetScratchoffsTask scratchoffsTask = new GetScratchoffsTask(this);

        mDialog = new ProgressDialog(this);
        mDialog.setMessage("Please wait...");
        // Not cancelable, so the user waits until response or error dismisses it.
        mDialog.setCancelable(false);
        mDialog.show();

        scratchoffsTask.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mdlscratchoff_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_home) {
            Intent mIntent = new Intent(MDLScratchoffListActivity.this, MainActivity.class);
            // CLEAR_TOP returns to an existing MainActivity in the back stack, closing the screens
            // above it instead of stacking a new copy.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
        }
        if (item.getItemId() == R.id.menu_sort) {
            Intent mIntent = new Intent(MDLScratchoffListActivity.this, MDLScratchoffSortActivity.class);
            // Passes the current sort as an ordinal. The sort screen returns the chosen ordinal
            // under "results", which onActivityResult reads back; request code 0 is not checked
            // there.
            mIntent.putExtra("selectedSort",this.adapter.selectedSort.ordinal());
            startActivityForResult(mIntent,0);
        }

        // Both items are tested independently, and every item is reported as handled.
        return true;
    }

    @Override
    public void response(int requestId, Object response) {
        Scratchoff game;

        try {
            // Expects {"scratchoffs":{"games":[...]}}. A missing key in any game aborts the loop,
            // games added before it stay in the list, and error() says so.
            JSONObject scratchoffJSONObject = ((JSONObject) response).getJSONObject("scratchoffs");
            JSONArray array = scratchoffJSONObject.getJSONArray("games");
            for (int i = 0; i < array.length(); i++)
            {
                game = new Scratchoff();
                JSONObject thisGame = (JSONObject) array.get(i);
                game.ticketArtUrl = thisGame.getString("ticketart");

                game.title = thisGame.getString("title");
                game.price = thisGame.getString("price");
                game.topPrize = thisGame.getString("topprize");
                game.chancesToWin = thisGame.getString("chancestowin");
                game.description = thisGame.getString("description");
                game.gameNumber = thisGame.getString("gamenumber");
                game.launchDate = thisGame.getString("launchdate");
                game.lastUpdated = thisGame.getString("lastupdated");
                game.lastDate = thisGame.getString("lastclaimdate");
                // Eligible only when the flag is exactly 1; any other integer means not eligible.
                if (thisGame.getInt("mylotteryrewardseligible") == 1)
                    game.eligible = true;
                else
                    game.eligible = false;

				//Prizes Remaining
                game.prizeTiers = thisGame.getJSONObject("prizesremaining").getJSONArray("prizetier");

                // Each game is stored with its raw prizeTiers array, which the detail screen turns
                // into rows.
                this.data.add(game);
            }
            // The parsed list reaches the adapter, and the dialog closes, only after every game
            // has parsed.
            this.adapter.data.addAll(this.data);
            this.adapter.notifyDataSetChanged();
            mDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            error();
        }
        // Runs after success and after a parse error alike, ordering the display list by the
        // current selectedSort.
        adapter.sortDisplayList();
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The returned ordinal indexes sortType.values(), so both screens must agree on the
            // enum order. The new sort is applied at once.
            MDLScratchoffListAdapter.sortType newSort = MDLScratchoffListAdapter.sortType.values()[data.getExtras().getInt("results")];

            this.adapter.selectedSort = newSort;
            this.adapter.sortDisplayList();
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void error() {
        // No dialog is shown once the activity is finishing, because a dialog needs a live window;
        // the progress dialog is then left alone as well.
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
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
            mDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this, MDLScratchoffDetailActivity.class);

        // position is looked up in the adapter's displayList, not in data, which keeps its parse
        // order.
        intent.putExtra("scratchoff", this.adapter.displayList.get(position));
        startActivity(intent);
    }
}
