/*
 * Builds the main menu rows, each pairing a title from the values array with the icon at the same
 * index in a fixed table of eight drawables. A fresh row view is inflated on every call, and
 * convertView is not reused.
 */
package com.valvario.mdlottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvario.mdlottery.R;

public class MDLMainMenuAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	/**
	 * Icons are matched to titles by index, so values must not hold more than eight entries, or
	 * getView throws for the extra positions.
	 */
	private final int[] drawables = {R.drawable.icon_winning_numbers, R.drawable.icon_current_jackpot, R.drawable.icon_check_ticket, R.drawable.icon_playslip, R.drawable.icon_scratch_off_details, R.drawable.icon_fast_play, R.drawable.icon_alerts, R.drawable.icon_find_retailer};
	
	public MDLMainMenuAdapter(Context context, String[] values) {
		super(context, R.layout.cell_main_menu, values);
		
		this.context = context;
		this.values = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing the parent with attachToRoot false applies its layout parameters to the row
		// without adding the row to it, which the list does itself.
		View rowView = inflater.inflate(R.layout.cell_main_menu, parent, false);
		TextView textView = (TextView) rowView.findViewById(R.id.txt_title);
		ImageView imageView = (ImageView) rowView.findViewById(R.id.img_icon);
		textView.setText(values[position]);

		imageView.setImageResource(drawables[position]);		
		
		return rowView;
	}
}
