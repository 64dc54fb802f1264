/*
 * Shows a searchable, sortable list of fast-play games fetched from a web service. onCreate wires
 * a search box to the adapter's filter, shows a progress dialog and starts GetFastPlaysTask with
 * this activity as its RESTCallback. The task later calls response or error, which fill or fail
 * the list and dismiss that dialog. The sort screen is opened for a result, and the sort and
 * filter it returns come back through onActivityResult, which re-sorts and re-filters the same
 * adapter. Tapping a row opens the detail screen for the displayed game at that position.
 */
package com.valvario.mdlottery.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvario.mdlottery.Model.FastPlay;
import com.valvario.mdlottery.R;
import com.valvario.mdlottery.Util.WebServices.GetFastPlaysTask;
import com.valvario.mdlottery.Util.WebServices.RESTCallback;
import com.valvario.mdlottery.adapter.MDLFastPlayListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDLFastPlayListActivity extends MDLBaseActivity implements RESTCallback, AdapterView.OnItemClickListener {

    private ListView list;
    private EditText searchText;
    /**
     * Rows parsed from the response are collected here first and copied into adapter.data only
     * once the whole feed has parsed.
     */
    private ArrayList<FastPlay> data = new ArrayList<FastPlay>();
    private ProgressDialog mDialog;
    private MDLFastPlayListAdapter adapter;
    /**
     * Made visible only while the adapter's filter is the closed-tickets filter, and hidden for
     * any other filter.
     */
    private TextView closedTicketWarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratchoff_list);
        closedTicketWarning = (TextView) findViewById(R.id.closedTicketWarning);
        list = (ListView) findViewById(R.id.listView);
        adapter = new MDLFastPlayListAdapter(this, data);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        searchText = (EditText) findViewById(R.id.editText);
        // Every text change refilters with the whole current text, so clearing the box reapplies
        // an empty filter.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        // The dialog is shown before execute so it is already up when response or error dismisses
        // it; it is not cancelable, so only those callbacks close it.
        GetFastPlaysTask task = new GetFastPlaysTask(this);
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("Please wait...");
        mDialog.setCancelable(false);
        mDialog.show();
        task.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mdlfastplay_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both ids are checked independently, and true is returned for every item, including ones
        // that neither branch handles.
        if (item.getItemId() == R.id.menu_home){
            Intent intent = new Intent(this, MainActivity.class);
            // With CLEAR_TOP, a MainActivity already in the back stack is brought forward and the
            // activities above it are finished, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (item.getItemId() == R.id.menu_sort) {
            Intent intent = new Intent(this, MDLFastPlaySortActivity.class);
            // The sort and filter travel as enum ordinals; the ints that come back are turned into
            // constants with values()[index], so both sides rely on the same enum order.
            intent.putExtra("selectedSort", adapter.selectedSort.ordinal());
            intent.putExtra("selectedFilter", adapter.selectedFilter.ordinal());
            // onActivityResult does not check the request code, so any result from this launch is
            // handled there.
            this.startActivityForResult( intent, 0);
        }
        return true;
    }

    // ---RESTCallback Methods---
    @Override
    public void response(int responseCode, Object data) {
        // Placeholders for the footer; firstLastUpdated stays "n/a" when the games array is empty.
        String lastBuildDate = "n/a";
        String firstLastUpdated = "n/a";

        try {
            // Any missing key or wrong type throws JSONException. That skips the remaining rows
            // and the footer, but rows already added to this.data stay there; error() then says
            // so and dismisses the dialog.
            JSONObject dataFeed = ((JSONObject)data).getJSONObject("fastplay");
            JSONArray ticketArray = dataFeed.getJSONArray("games");
            lastBuildDate = dataFeed.getString("lastBuildDate");


            for (int i = 0; i < ticketArray.length(); i++) {
                FastPlay fastPlay = new FastPlay();
                // Each entry of games must be a JSON object for this cast.
                JSONObject element = (JSONObject) ticketArray.get(i);
                // Every row carries the same feed-wide build date.
                fastPlay.lastBuildDate = lastBuildDate;
                fastPlay.ticketArtUrl = element.getString("ticketart");
                fastPlay.title = element.getString("title");
                fastPlay.price = element.getString("price");
                fastPlay.topPrize = element.getString("topprize");
                fastPlay.gamePlayLabel = element.getString("gameplaylabel");
                fastPlay.chancesToWin = element.getString("chancestowin");
                fastPlay.description = element.getString("description");
                fastPlay.gameNumber = element.getString("gamenumber");
                fastPlay.probability = element.getString("probability");
                fastPlay.launchDate = element.getString("launchdate");
                fastPlay.lastUpdated = element.getString("lastupdated");
                fastPlay.lastDate = element.getString("lastclaimdate");
                // Only the number 1 marks a game eligible; 0 or any other number gives false, and
                // a non-numeric value throws JSONException.
                if (element.getInt("mylotteryrewardseligible") == 1)
                    fastPlay.eligible = true;
                else
                    fastPlay.eligible = false;
                fastPlay.status = element.getString("status");
                // Compared as a string: "1" gives true, while "0" or "true" give false.
                fastPlay.progressive = element.getString("progressive").equals("1");
                // The prize tiers are kept as a raw JSONArray on the model rather than parsed
                // here.
                fastPlay.prizeTiers = element.getJSONObject("prizesremaining").getJSONArray("prizetier");
                this.data.add(fastPlay);
                // Only the first game's lastupdated value feeds the footer's prizes-remaining
                // line; later games' values are not compared.
                if(i == 0){
                    firstLastUpdated = element.getString("lastupdated");
                }

            }

            // The footer is built in code as a vertical container holding two label-and-value
            // blocks: prizes remaining first, then progressive jackpot.
            LinearLayout listFooterContainer = new LinearLayout(this);
            listFooterContainer.setOrientation(LinearLayout.VERTICAL);
            // AbsListView.LayoutParams is used because this container becomes a direct child of
            // the ListView.
            listFooterContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout prizesRemainingContainer = new LinearLayout(this);
            prizesRemainingContainer.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are given in dp and scaled by screen density: at a density of 2.0, the 10
            // below becomes a 20 px top margin and the 15 further down becomes 30 px.
            float d = this.getResources().getDisplayMetrics().density;

            lparams.setMargins(0, (int)(10 * d), 0, 0);

            prizesRemainingContainer.setLayoutParams(lparams);

            TextView pr1 = new TextView(this);
            pr1.setText("Prizes Remaining Last Updated: ");
            pr1.setTextColor(Color.BLACK);
            pr1.setTypeface(null, Typeface.BOLD);
            TextView pr2 = new TextView(this);
            pr2.setText(firstLastUpdated);
            pr2.setTextColor(Color.BLACK);

            prizesRemainingContainer.addView(pr1);
            prizesRemainingContainer.addView(pr2);
            listFooterContainer.addView(prizesRemainingContainer);

            LinearLayout lastUpdatedContainer = new LinearLayout(this);
            lastUpdatedContainer.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lparams2.setMargins(0, (int)(15 * d), 0, 0);
            lastUpdatedContainer.setLayoutParams(lparams2);
            TextView lr1 = new TextView(this);
            lr1.setText("Progressive Jackpot Last Updated: ");
            lr1.setTextColor(Color.BLACK);
            lr1.setTypeface(null, Typeface.BOLD);
            TextView lr2 = new TextView(this);
            lr2.setText(lastBuildDate);
            lr2.setTextColor(Color.BLACK);

            lastUpdatedContainer.addView(lr1);
            lastUpdatedContainer.addView(lr2);
            listFooterContainer.addView(lastUpdatedContainer);

            // Passing false for isSelectable keeps the footer from being selectable.
            list.addFooterView(listFooterContainer, null, false);
            // Rows reach the adapter only here, after the whole feed has parsed. The search text
            // is then reapplied, so anything typed while loading still takes effect.
            adapter.data.addAll(this.data);
            adapter.getFilter().filter(searchText.getText());
            mDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            error();
        }
        // Update view.
        adapter.sortDisplayList();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; leaving the sort screen any other way keeps the current sort
        // and filter.
        if (resultCode == RESULT_OK) {
            Bundle mBundle = data.getExtras();
            int results = mBundle.getInt("results");
            int filterResults = mBundle.getInt("filterResult");
            // The returned ints index each enum's declaration order, so an index outside values()
            // would throw ArrayIndexOutOfBoundsException.
            adapter.selectedSort = MDLFastPlayListAdapter.sortType.values()[results];
            adapter.selectedFilter = MDLFastPlayListAdapter.filterType.values()[filterResults];
            adapter.sortDisplayList();
            adapter.notifyDataSetChanged();
            // The current search text is reapplied after sorting, so the new order and filter take
            // effect without retyping.
            adapter.getFilter().filter(searchText.getText());
            if(adapter.selectedFilter == MDLFastPlayListAdapter.filterType.closed){
                closedTicketWarning.setVisibility(View.VISIBLE);
            }else {
                closedTicketWarning.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void error() {
        // Does nothing once the activity is finishing; otherwise it shows the alert and dismisses
        // the progress dialog from onCreate.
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
    // ---RESTCallback Methods---

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MDLFastPlayDetailActivity.class);
        // position indexes displayList, the adapter's sorted and filtered rows, not this.data.
        // Because the FastPlay goes in as an intent extra, it has to be Serializable or
        // Parcelable.
        intent.putExtra("fastPlay", adapter.displayList.get(position));
        this.startActivity(intent);
    }
}
