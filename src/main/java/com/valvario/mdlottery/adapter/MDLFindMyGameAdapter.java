/*
 * Shows five fixed preference rows, each with a title, a left and a right label, and a slider.
 * Each slider's range comes from the length of a matching array in gameData. Slider moves made by
 * the user are stored in one of five public int fields, one per row, and getView reads them back
 * to restore the slider when the row is bound again. gameData has to be assigned before the rows
 * are drawn. If it is null, or a key is missing, the slider setup for that row is skipped.
 */
package com.valvario.mdlottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvario.mdlottery.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MDLFindMyGameAdapter extends ArrayAdapter<String> {
	private final Context context;
	public JSONObject gameData;
	/**
	 * Selected slider index per row, each starting at 0: odds, frequency, top prize, price,
	 * promotions, in row order.
	 */
	public int oddsInt = 0, frequencyInt = 0, topprizeInt = 0, priceInt = 0, promotionsInt = 0;
	
	/**
	 * These three arrays are indexed by row position, so each must hold five entries to match the
	 * row count.
	 */
	private String[] titles = {"I am feeling...", "I'd like to play...", "I much prefer games with...", "I want to spend...", "I want to play..."};
	private String[] leftArray = {"Lucky", "Every Day", "More Winners", "$1.00", "The Newest Game"};
	private String[] rightArray = {"Not So Lucky", "Every So Often", "Higher Winnings", "$20.00", "My Favorite Game"};

	public MDLFindMyGameAdapter(Context context) {
		// An array of five nulls is passed only so that getCount returns 5; the row contents come
		// from the arrays above, not from the adapter's items.
		super(context, R.layout.cell_find_my_game, new String[5]);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell_find_my_game, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
			holder.leftText = (TextView) convertView.findViewById(R.id.txt_left);
			holder.rightText = (TextView) convertView.findViewById(R.id.txt_right);
			holder.slider = (SeekBar) convertView.findViewById(R.id.seekBar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.titleView.setText(titles[position]);
		holder.leftText.setText(leftArray[position]);
		holder.rightText.setText(rightArray[position]);
		
		// setMax runs before setProgress so that the stored index is not clamped against an older
		// maximum. For example, an "odds" array of 4 entries gives a range of 0 to 3.
		try {
			switch (position) {
			case 0:
				holder.slider.setMax(gameData.getJSONArray("odds").length() - 1);
				holder.slider.setProgress(oddsInt);
				// A new listener replaces the old one on every bind, so a recycled slider updates
				// the field of the row it currently shows.
				holder.slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					public void onStartTrackingTouch(SeekBar arg0) {
					}

					public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
						// Only user drags are stored, so programmatic progress changes do not
						// overwrite the saved index.
						if (fromUser) {
							oddsInt = progressValue;
						}
					}
				});
				break;
			case 1:
				holder.slider.setMax(gameData.getJSONArray("frequency").length() - 1);
				holder.slider.setProgress(frequencyInt);
				holder.slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					public void onStartTrackingTouch(SeekBar arg0) {
					}

					public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
						if (fromUser) {
							frequencyInt = progressValue;
						}
					}
				});
				break;
			case 2:
				holder.slider.setMax(gameData.getJSONArray("topprize").length() - 1);
				holder.slider.setProgress(topprizeInt);
				holder.slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					public void onStartTrackingTouch(SeekBar arg0) {
					}

					public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
						if (fromUser) {
							topprizeInt = progressValue;
						}
					}
				});
				break;
			case 3:
				holder.slider.setMax(gameData.getJSONArray("price").length() - 1);
				holder.slider.setProgress(priceInt);
				holder.slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					public void onStartTrackingTouch(SeekBar arg0) {
					}

					public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
						if (fromUser) {
							priceInt = progressValue;
						}
					}
				});
				break;
			case 4:
				holder.slider.setMax(gameData.getJSONArray("promotions").length() - 1);
				holder.slider.setProgress(promotionsInt);
				holder.slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onStopTrackingTouch(SeekBar arg0) {
					}

					public void onStartTrackingTouch(SeekBar arg0) {
					}

					public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
						if (fromUser) {
							promotionsInt = progressValue;
						}
					}
				});
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
		}
		
		return convertView;
	}

	static class ViewHolder {
		TextView titleView, leftText, rightText;
		SeekBar slider;
	}

}
