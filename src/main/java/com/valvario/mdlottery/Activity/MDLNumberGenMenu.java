/*
 * Shows a menu of game image buttons, and a tap on any of them starts MDLNumberGeneratorActivity
 * with an int extra "gamenumber" naming the game. That activity reads the extra to choose its draw
 * rules. onCreate finds and wires the buttons, and onClick tells them apart by comparing the
 * clicked view with the stored references.
 */
package com.valvario.mdlottery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import com.valvario.mdlottery.R;
import com.valvario.mdlottery.Util.GameNumber;

/**
 * Each game button opens the number generator with its GameNumber. Pick 5 has no button here.
 */
public class MDLNumberGenMenu extends MDLBaseActivity implements View.OnClickListener {
	private static String URL = "http://numbers.example/winning-numbers/";
	// game buttons
	private ImageButton pick3, pick4, bonusMatch, megaMillions, multiMatch,
			powerBall, cash4Life;

	/**
	 * onClick compares against the references stored here, so each button that gets a listener
	 * must also be kept in its field.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_number_gen_menu);
		pick3 = (ImageButton) findViewById(R.id.btn_pick3);
		pick3.setOnClickListener(this);

		pick4 = (ImageButton) findViewById(R.id.btn_pick4);
		pick4.setOnClickListener(this);

		bonusMatch = (ImageButton) findViewById(R.id.btn_bonus_match);
		bonusMatch.setOnClickListener(this);

		megaMillions = (ImageButton) findViewById(R.id.btn_mega_million);
		megaMillions.setOnClickListener(this);

		multiMatch = (ImageButton) findViewById(R.id.btn_multi_match);
		multiMatch.setOnClickListener(this);

		powerBall = (ImageButton) findViewById(R.id.btn_power_ball);
		powerBall.setOnClickListener(this);

		cash4Life = (ImageButton) findViewById(R.id.btn_cash_4_life);
		cash4Life.setOnClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Buttons are matched by object identity, not by view id. A view that matches no branch still
	 * starts the generator, but with no gamenumber extra.
	 */
	public void onClick(View v) {
		// launch the number generator for the chosen game
		Intent intent = new Intent(this, MDLNumberGeneratorActivity.class);
		if (v == pick3) {
			intent.putExtra("gamenumber", GameNumber.PICK_3);
		} else if (v == pick4) {
			intent.putExtra("gamenumber", GameNumber.PICK_4);
		} else if (v == bonusMatch) {
			intent.putExtra("gamenumber", GameNumber.BONUS_MATCH);
		} else if (v == megaMillions) {
			intent.putExtra("gamenumber", GameNumber.MEGA_MILLIONS);
		} else if (v == multiMatch) {
			intent.putExtra("gamenumber", GameNumber.MULTIMATCH);
		} else if (v == powerBall) {
			intent.putExtra("gamenumber", GameNumber.POWERBALL);
		} else if (v == cash4Life) {
			intent.putExtra("gamenumber", GameNumber.CASH_FOR_LIFE);
		}
		startActivity(intent);
	}

}
