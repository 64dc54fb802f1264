/*
 * Shows a fast play game by recasting it as a scratch-off. The fields both share are copied into a
 * Scratchoff and stored on the intent as "scratchoff" before the inherited setup runs. After that
 * setup, the fast play's own play label and odds are filled in.
 */
package com.valvario.mdlottery.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvario.mdlottery.Model.FastPlay;
import com.valvario.mdlottery.Model.Scratchoff;
import com.valvario.mdlottery.R;

/**
 * Shows one fast play game from the launching intent's "fastPlay". The fields it shares with a
 * scratch-off are shown by the scratch-off detail screen; the fast play's own fields follow.
 */
public class MDLFastPlayDetailActivity extends MDLScratchoffDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FastPlay fastPlay = getIntent().getExtras().getParcelable("fastPlay");
        Scratchoff shared = new Scratchoff();
        shared.ticketArtUrl = fastPlay.ticketArtUrl;
        shared.title = fastPlay.title;
        shared.price = fastPlay.price;
        shared.topPrize = fastPlay.topPrize;
        shared.chancesToWin = fastPlay.chancesToWin;
        shared.description = fastPlay.description;
        shared.gameNumber = fastPlay.gameNumber;
        shared.prizeTiers = fastPlay.prizeTiers;
        shared.launchDate = fastPlay.launchDate;
        shared.lastUpdated = fastPlay.lastUpdated;
        shared.lastDate = fastPlay.lastDate;
        shared.eligible = fastPlay.eligible;
        // Put before super.onCreate so the intent already holds it while the inherited setup runs.
        getIntent().putExtra("scratchoff", shared);
        super.onCreate(savedInstanceState);

        // Looked up only after super.onCreate, because this class sets no layout of its own.
        TextView gamePlay = (TextView) findViewById(R.id.txt_gameplaylabel);
        // A progressive game gets a suffix, so "Match 3 symbols" shows as "Match 3 symbols
        // (Progressive Jackpot)".
        gamePlay.setText(fastPlay.progressive ? fastPlay.gamePlayLabel + " (Progressive Jackpot)" : fastPlay.gamePlayLabel);
        gamePlay.setVisibility(View.VISIBLE);
        TextView probability = (TextView) findViewById(R.id.txt_probability);
        probability.setText(fastPlay.probability);
        probability.setVisibility(View.VISIBLE);
    }
}
