/*
 * Menu of draw games. Each image button opens the winning-numbers list with that game's GameNumber
 * under "gamenumber", except the more-numbers button, which opens URL in an external viewer. One
 * shared onClick tells the buttons apart by identity.
 */
package com.valvario.mdlottery.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import com.valvario.mdlottery.R;
import com.valvario.mdlottery.Util.GameNumber;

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
     * Page opened outside the app by the more-numbers button.
     */
    private static String URL = "http://numbers.example/winning-numbers/numbers-finder";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numbers_menu);

        // Finds each button and registers this activity as its listener; a button not registered
        // here never reaches onClick.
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
        // The GameNumber picks the icon and feed URL in MDLWinningNumberslistActivity, which also
        // treats Pick 3 to Pick 5 as Pick games, with midday/evening merging.
        Intent mIntent = new Intent(MDLWinningNumbersMenu.this, MDLWinningNumberslistActivity.class);

        // Buttons are matched by reference against the fields bound in onCreate.
        if (v == this.pick3) {
            mIntent.putExtra("gamenumber", GameNumber.PICK_3);
        } else if (v == this.pick4) {
            mIntent.putExtra("gamenumber", GameNumber.PICK_4);
        } else if (v == this.pick5) {
            mIntent.putExtra("gamenumber", GameNumber.PICK_5);

        } else if (v == this.bonusMatch) {
            mIntent.putExtra("gamenumber", GameNumber.BONUS_MATCH);

        } else if (v == this.megaMillions) {
            mIntent.putExtra("gamenumber", GameNumber.MEGA_MILLIONS);

        } else if (v == this.multiMatch) {
            mIntent.putExtra("gamenumber", GameNumber.MULTIMATCH);

        } else if (v == this.powerBall) {
            mIntent.putExtra("gamenumber", GameNumber.POWERBALL);

        } else if (v == this.cash4Life) {
            mIntent.putExtra("gamenumber", GameNumber.CASH_FOR_LIFE);

        } else if (v == this.moreNumbers) {
        	// Returns early so the list screen is not also started.
        	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
            return;
        }
        startActivity(mIntent);
    }
}
