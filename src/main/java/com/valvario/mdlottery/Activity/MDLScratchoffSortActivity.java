/*
 * Lets the user pick a sort order for the scratch-off list. It receives the current order as an
 * ordinal under "selectedSort" and shows the six titles through MDLScratchoffSortAdapter.
 * finishSorting returns the adapter's sortType under "results" with RESULT_OK, then closes.
 */
package com.valvario.mdlottery.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.valvario.mdlottery.R;
import com.valvario.mdlottery.adapter.MDLScratchoffSortAdapter;

public class MDLScratchoffSortActivity extends MDLBaseActivity {

    private ListView listview;
    private MDLScratchoffSortAdapter adapter;

    private String[] titles = {"Top Prize", "Chances to Win", "Ticket Name", "Ticket Price",
            "Game Number", "Start Date"};

    private int selectedSort;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratchoff_sort);
        Bundle extra = getIntent().getExtras();
        selectedSort = extra.getInt("selectedSort");
        this.listview = (ListView) findViewById(R.id.listView);
        this.adapter = new MDLScratchoffSortAdapter(this, titles,selectedSort);
        this.listview.setAdapter(this.adapter);
    }

    /**
     * The caller reads the returned value as an ordinal of its sortType enum.
     */
    public void finishSorting() {
        Intent mIntent = new Intent();
        mIntent.putExtra("results", this.adapter.sortType);
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }
}
