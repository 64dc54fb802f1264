/*
 * Draws and shows a random set of lottery numbers for the game named by the int "gamenumber"
 * intent extra. onCreate reads the game, styles the icon and text for it, and shows a first draw.
 * After that, each button tap and each shake reported by ShakeDetector calls newNumbers again. The
 * accelerometer listener is registered only between onResume and onPause. newNumbers keeps no
 * state between calls: it draws a list, builds an HTML string and replaces the text.
 */
package com.valvario.mdlottery.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvario.mdlottery.R;
import com.valvario.mdlottery.Util.GameNumber;
import com.valvario.mdlottery.Util.ShakeDetector;

import java.util.ArrayList;
import java.util.Random;

public class MDLNumberGeneratorActivity extends MDLBaseActivity implements
		View.OnClickListener, DialogInterface.OnClickListener {
	// UI controls
	private ImageButton newNumbersButton;
	private TextView numbersText;
	/**
	 * Game constant from the launching intent, set only in onCreate. It selects the icon, text
	 * style, draw rules and formatting.
	 */
	private int gameNumber;
	private ImageView gameIcon;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private ShakeDetector mShakeDetector;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_number_generator);
		// Get data from passed in intent
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		gameNumber = extras.getInt("gamenumber");

		// add click listeners
		newNumbersButton = (ImageButton) findViewById(R.id.btn_newnumbers);
		newNumbersButton.setOnClickListener(this);

		numbersText = (TextView) findViewById(R.id.txt_numbers);

		gameIcon = (ImageView) findViewById(R.id.img_gameicon);

		// ShakeDetector initialization
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mShakeDetector = new ShakeDetector(new ShakeDetector.OnShakeListener() {

			public void onShake() {
				newNumbers();
			}
		});

		// font sizes and icons vary by game
		switch (gameNumber) {
		case GameNumber.PICK_3:
			gameIcon.setImageResource(R.drawable.pick3);
			numbersText.setTextSize(75);
			numbersText.setTextColor(Color.parseColor("#31b457"));
			break;

		case GameNumber.PICK_4:
			gameIcon.setImageResource(R.drawable.pick4);
			numbersText.setTextSize(75);
			numbersText.setTextColor(Color.parseColor("#4b90cd"));
			break;

		case GameNumber.BONUS_MATCH:
			gameIcon.setImageResource(R.drawable.bonusmatch5);
			break;

		case GameNumber.MEGA_MILLIONS:
			gameIcon.setImageResource(R.drawable.megamillions);
			break;

		case GameNumber.MULTIMATCH:
			gameIcon.setImageResource(R.drawable.multimatch);
			break;

		case GameNumber.POWERBALL:
			gameIcon.setImageResource(R.drawable.powerball);
			break;

		case GameNumber.CASH_FOR_LIFE:
			gameIcon.setImageResource(R.drawable.img_c4l_lrg);
			break;

		default:
			break;
		}
		// initialize page
		newNumbers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// register the shake listener while visible
		mSensorManager.registerListener(mShakeDetector, mAccelerometer,
				SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		// unregister the shake listener while not visible
		mSensorManager.unregisterListener(mShakeDetector);
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	@Override
	public void onClick(View v) {
		newNumbers();
	}

	private void newNumbers() {
		// Generate a list of random numbers for the current game
		ArrayList<Integer> myNumbers = new ArrayList<Integer>();
		Random rand = new Random();
		int myNumber;
		Boolean rangeContainsInt;

		// Pick games draw digits 0 to 9 with repeats allowed. The other games redraw any value
		// already in the list, so the loop ends only once it holds the target count of distinct
		// values.
		switch (gameNumber) {
		case GameNumber.PICK_3:
			while (myNumbers.size() < 3)
				myNumbers.add(rand.nextInt(10) + 0);
			break;

		case GameNumber.PICK_4:
			while (myNumbers.size() < 4)
				myNumbers.add(rand.nextInt(10) + 0);
			break;

		case GameNumber.BONUS_MATCH:
			while (myNumbers.size() < 5) {
				// nextInt(39) returns 0 to 38, so adding 1 gives 1 to 39; a raw draw of 38 becomes
				// 39.
				myNumber = rand.nextInt(39) + 1;
				rangeContainsInt = false;
				for (int i = 0; i < myNumbers.size(); i++) {
					if (myNumber == myNumbers.get(i))
						rangeContainsInt = true;
				}
				if (rangeContainsInt == false)
					myNumbers.add(myNumber);
			}
			break;

		case GameNumber.MEGA_MILLIONS:
			while (myNumbers.size() < 5) {
				myNumber = rand.nextInt(70) + 1;
				rangeContainsInt = false;
				for (int i = 0; i < myNumbers.size(); i++) {
					if (myNumber == myNumbers.get(i))
						rangeContainsInt = true;
				}
				if (rangeContainsInt == false)
					myNumbers.add(myNumber);
			}
			// The bonus comes from its own pool of 1 to 25 and is not checked against the main
			// five, so it may equal one of them. It is appended last, which the formatter depends
			// on.
			myNumbers.add(rand.nextInt(25) + 1);
			break;

		case GameNumber.MULTIMATCH:
			while (myNumbers.size() < 6) {
				myNumber = rand.nextInt(43) + 1;
				rangeContainsInt = false;
				for (int i = 0; i < myNumbers.size(); i++) {
					if (myNumber == myNumbers.get(i))
						rangeContainsInt = true;
				}
				if (rangeContainsInt == false)
					myNumbers.add(myNumber);
			}
			break;

		case GameNumber.POWERBALL:
			while (myNumbers.size() < 5) {
				myNumber = rand.nextInt(69) + 1;
				rangeContainsInt = false;
				for (int i = 0; i < myNumbers.size(); i++) {
					if (myNumber == myNumbers.get(i))
						rangeContainsInt = true;
				}
				if (rangeContainsInt == false)
					myNumbers.add(myNumber);
			}
			myNumbers.add(rand.nextInt(26) + 1);
			break;

		case GameNumber.CASH_FOR_LIFE:
			while (myNumbers.size() < 5) {
				myNumber = rand.nextInt(60) + 1;
				rangeContainsInt = false;
				for (int i = 0; i < myNumbers.size(); i++) {
					if (myNumber == myNumbers.get(i))
						rangeContainsInt = true;
				}
				if (rangeContainsInt == false)
					myNumbers.add(myNumber);
			}
			// Bonus of 1 to 4, appended last so the formatter can color it green.
			myNumbers.add(rand.nextInt(4) + 1);
			break;

		default:
			break;
		}

		// Format and display number text
		String myNumbersFormatted = "";

		for (int i = 0; i < myNumbers.size(); i++) {
			String myNumberString = Integer.toString(myNumbers.get(i));

			// If it's only one character long add a 0
			if (myNumberString.length() == 1 && gameNumber > GameNumber.PICK_4)
				myNumberString = "0" + myNumberString;
			// color the last (bonus) number for games that have one
			if (i == myNumbers.size() - 1 && gameNumber != GameNumber.MULTIMATCH
					&& gameNumber != GameNumber.CASH_FOR_LIFE && gameNumber > GameNumber.PICK_4
					&& gameNumber != GameNumber.BONUS_MATCH) {
				myNumbersFormatted += "<font color=\"#8c0202\">"
						+ myNumberString + "</font> ";
			} else if (i == myNumbers.size() - 1 && gameNumber == GameNumber.CASH_FOR_LIFE) {
				myNumbersFormatted += "<font color=\"#258067\">"
						+ myNumberString + "</font> ";
			} else if (gameNumber > GameNumber.PICK_4) {
				myNumbersFormatted += myNumberString + " ";
			} else {
				myNumbersFormatted += myNumberString;
			}
		}

		// Html.fromHtml turns the font tags into colored spans. The string holds only digits,
		// spaces and those tags.
		numbersText.setText(Html.fromHtml(myNumbersFormatted));
	}

}
