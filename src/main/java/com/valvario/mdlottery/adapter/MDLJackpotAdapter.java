/*
 * Binds a list of Jackpot entries into jackpot cells, reusing inflated views through a holder that
 * caches each child view. Every row shows the jackpot and cash amounts, the next drawing and an
 * icon. When an entry has a club prize number, the row switches to a top-prize label, a different
 * divider background and a visible prize panel. Both branches set the label, background and panel
 * visibility each time, so a recycled row never keeps the previous entry's layout.
 */
package com.valvario.mdlottery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvario.mdlottery.Model.Jackpot;
import com.valvario.mdlottery.R;

import java.util.ArrayList;

public class MDLJackpotAdapter extends ArrayAdapter<Jackpot> {
	private LayoutInflater inflater;
	/**
	 * The same list given to the superclass, read by position in getView.
	 */
	private ArrayList<Jackpot> jackpotArray;

	public MDLJackpotAdapter(Context context, ArrayList<Jackpot> resource) {
		super(context, R.layout.cell_jackpot, resource);
		inflater = LayoutInflater.from(context);
		jackpotArray = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if(convertView == null) {
			convertView = inflater.inflate(R.layout.cell_jackpot, null);

			holder = new ViewHolder();
			holder.jackpotLabel = (TextView) convertView.findViewById(R.id.txt_jackpot_label);
			holder.jackpotNumber = (TextView) convertView.findViewById(R.id.txt_jackpotnumber);
			holder.jackpotText = (TextView) convertView.findViewById(R.id.txt_jackpottext);
			holder.cashNumber = (TextView) convertView.findViewById(R.id.txt_cashnumber);
			holder.cashText = (TextView) convertView.findViewById(R.id.txt_cashtext);
			holder.nextDrawing = (TextView) convertView.findViewById(R.id.txt_nextdrawing);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.jackpotContent = (LinearLayout) convertView.findViewById(R.id.jackpot_content);
			holder.clubPrizeView = (LinearLayout) convertView.findViewById(R.id.club_prize_view);
			holder.prizeText = (TextView) convertView.findViewById(R.id.txt_prizetext);
			holder.prizeNumber = (TextView) convertView.findViewById(R.id.txt_prizenumber);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Jackpot jackpot = jackpotArray.get(position);

		holder.jackpotNumber.setText(jackpot.jackpotNumber);
		holder.cashNumber.setText(jackpotArray.get(position).cashNumber);
		holder.jackpotText.setText(jackpot.jackpotText);
		holder.cashText.setText(jackpot.cashText);
		holder.nextDrawing.setText(jackpotArray.get(position).nextDrawing);
		// icon holds a drawable resource id, not an image.
		holder.icon.setImageResource(jackpotArray.get(position).icon);

		// An empty or null club prize number selects the plain jackpot layout and hides the prize
		// panel.
		if(TextUtils.isEmpty(jackpot.clubPrizesNumber)) {
			holder.jackpotContent.setBackgroundResource(R.drawable.jackpot_divider_large_copy);
			holder.clubPrizeView.setVisibility(View.GONE);
			holder.jackpotLabel.setText("Current Estimated Jackpot");
		} else {
			holder.jackpotLabel.setText("Current Estimated Top Prize");
			holder.jackpotContent.setBackgroundResource(R.drawable.jackpot_divider_large);
			holder.clubPrizeView.setVisibility(View.VISIBLE);
			holder.prizeNumber.setText(jackpot.clubPrizesNumber);
			// When clubPrizesText is "THOUSAND", the prize text is left blank and only the number
			// shows; any other text is displayed as given.
			if (jackpot.clubPrizesText.equals("THOUSAND")) {
				holder.prizeText.setText("");
			} else {
				holder.prizeText.setText(jackpot.clubPrizesText);
			}
		}

		return convertView;
	}

	static class ViewHolder {
		TextView jackpotNumber, jackpotText, cashNumber, cashText, nextDrawing, prizeText, prizeNumber, jackpotLabel;
		LinearLayout jackpotContent, clubPrizeView;
		ImageView icon;
	}
}
