/*
 * Lets the user pick a sort order and a filter for the fast-play list and returns both to the
 * caller. The adapter starts from the ordinals passed in, and finishSorting sends the adapter's
 * current choices back with RESULT_OK.
 */
package com.valvario.mdlottery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.valvario.mdlottery.R;
import com.valvario.mdlottery.adapter.MDLFastPlaySortAdapter;

public class MDLFastPlaySortActivity extends MDLBaseActivity {

    private ListView listview;
    /**
     * One row per title, in this order; the last row is the filter choice rather than a sort.
     */
    private String titles[] = {
            "Top Prize/Jackpot",
            "Chances to Win",
            "Ticket Name",
            "Ticket Price",
            "Game Number",
            "Start Date",
            "Filter"
    };
    private MDLFastPlaySortAdapter adapter;
    private int selectedSort;
    private int selectedFilter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratchoff_sort);
        Bundle extras = getIntent().getExtras();
        selectedSort = extras.getInt("selectedSort");
        selectedFilter = extras.getInt("selectedFilter");
        listview = (ListView) findViewById(R.id.listView);
        adapter = new MDLFastPlaySortAdapter(this, titles, selectedSort, selectedFilter);
        listview.setAdapter(adapter);
    }


    /**
     * The keys "results" and "filterResult" match what MDLFastPlayListActivity.onActivityResult
     * reads, and that activity turns the ints back into enum constants by index.
     */
    public void finishSorting(){
        Intent intent = new Intent();
        intent.putExtra("results", adapter.sortType);
        intent.putExtra("filterResult", adapter.filterType);
        setResult(RESULT_OK, intent);
        finish();
    }
}
