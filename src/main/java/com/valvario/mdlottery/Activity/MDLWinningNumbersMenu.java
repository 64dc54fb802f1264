package com.valvario.mdlottery.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import com.valvario.mdlottery.R;

/**
 * Menu of draw games. Each button opens the winning-numbers list with a game index, except "more
 * numbers", which opens a web page.
 */
public class MDLWinningNumbersMenu extends MDLBaseActivity implements View.OnClickListener {

    private ImageButton pick3;
    private ImageButton pick4;
    private ImageButton pick5;
    private ImageButton moreNumbers;
    private ImageButton cash4Life;
    private ImageButton powerBall;
    private ImageButton multiMatch;
    private ImageButton megaMillions;
    private ImageButton bonusMatch;
    /**
     * Opened in an external browser via ACTION_VIEW, not inside the app.
     */
    private static String URL = "http://numbers.example/winning-numbers/numbers-finder";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numbers_menu);

        this.pick3 = (ImageButton) findViewById(R.id.btn_pick3);
        this.pick3.setOnClickListener(this);
        this.pick4 = (ImageButton) findViewById(R.id.btn_pick4);
        this.pick4.setOnClickListener(this);
        this.pick5 = (ImageButton) findViewById(R.id.btn_pick5);
        this.pick5.setOnClickListener(this);
        this.bonusMatch = (ImageButton) findViewById(R.id.btn_bonus_match);
        this.bonusMatch.setOnClickListener(this);
        this.megaMillions = (ImageButton) findViewById(R.id.btn_mega_million);
        this.megaMillions.setOnClickListener(this);
        this.multiMatch = (ImageButton) findViewById(R.id.btn_multi_match);
        this.multiMatch.setOnClickListener(this);
        this.powerBall = (ImageButton) findViewById(R.id.btn_power_ball);
        this.powerBall.setOnClickListener(this);
        this.cash4Life = (ImageButton) findViewById(R.id.btn_cash_4_life);
        this.cash4Life.setOnClickListener(this);
        this.moreNumbers = (ImageButton) findViewById(R.id.btn_more_numbers);
        this.moreNumbers.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        // Indices 0–7 must match the switch in MDLWinningNumberslistActivity, which picks the icon
        // and feed URL. Indices 0–2 are also treated there as Pick games, with midday/evening
        // merging.
        Intent mIntent = new Intent(MDLWinningNumbersMenu.this, MDLWinningNumberslistActivity.class);

        if (v == this.pick3) {
            mIntent.putExtra("gamenumber", 0);
        } else if (v == this.pick4) {
            mIntent.putExtra("gamenumber", 1);
        } else if (v == this.pick5) {
            mIntent.putExtra("gamenumber", 2);

        } else if (v == this.bonusMatch) {
            mIntent.putExtra("gamenumber", 3);

        } else if (v == this.megaMillions) {
            mIntent.putExtra("gamenumber", 4);

        } else if (v == this.multiMatch) {
            mIntent.putExtra("gamenumber", 5);

        } else if (v == this.powerBall) {
            mIntent.putExtra("gamenumber", 6);

        } else if (v == this.cash4Life) {
            mIntent.putExtra("gamenumber", 7);

        } else if (v == this.moreNumbers) {
        	// Returns early so the list screen is not started as well.
        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
            return;
        }
        startActivity(mIntent);
    }
}
