/*
 * Carries one fast-play game's listing data and passes it between Android components through a
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order: thirteen strings, then prizeTiers as JSON text, then two flag bytes, then status.
 * thumbnail is never parceled and setImage does not fill it, so it is null after unparceling.
 * prizesRemaining reads the remaining count from the first prize tier.
 */
package com.valvario.mdlottery.Model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.valvario.mdlottery.Util.IDownloadable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FastPlay implements IDownloadable, Parcelable {

	public String			lastBuildDate;
	public String			ticketArtUrl;
	public Bitmap			thumbnail;
	public String			title;
	public String			price;
	public String			topPrize;
	public String			gamePlayLabel;
	public String			chancesToWin;
	public String			description;
	public String			gameNumber;
	public JSONArray		prizeTiers;
	public String			probability;
	public Boolean			progressive;
	public String			launchDate;
	public String			lastUpdated;
	public Boolean			eligible;
	public String			status;
	public String			lastDate;

	/**
	 * The reads below mirror writeToParcel one for one; adding or reordering a field on one side
	 * only makes every later field read the wrong value.
	 */
	public static final Creator	CREATOR	= new Creator() {
											public FastPlay createFromParcel(
													Parcel p) {
												FastPlay fc = new FastPlay();
												fc.lastBuildDate = p
														.readString();
												fc.ticketArtUrl = p
														.readString();
												fc.title = p.readString();
												fc.price = p.readString();
												fc.topPrize = p.readString();
												fc.gamePlayLabel = p
														.readString();
												fc.chancesToWin = p.readString();
												fc.description = p.readString();
												fc.gameNumber = p.readString();
												fc.probability = p.readString();
												fc.launchDate = p.readString();
												fc.lastUpdated = p.readString();
												fc.lastDate = p.readString();
												// A parse failure is only printed and leaves
												// prizeTiers null, while reading continues so the
												// fields after it still line up.
												try {
													fc.prizeTiers = new JSONArray(
															p.readString());
												} catch (JSONException e) {
													e.printStackTrace();
												}
												// Any byte other than 1 reads as false;
												// writeToParcel only writes 1 or 0.
												fc.progressive = p.readByte() == 1;
												fc.eligible = p.readByte() == 1;
												fc.status = p.readString();

												return fc;
											}

											public FastPlay[] newArray(int size) {
												return null;
											}
										};

	public int describeContents() {
		return 0;
	}

	/**
	 * prizeTiers, progressive and eligible must be non-null here, because prizeTiers is
	 * dereferenced and the two Boolean fields are unboxed.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(lastBuildDate);
		dest.writeString(ticketArtUrl);
		dest.writeString(title);
		dest.writeString(price);
		dest.writeString(topPrize);
		dest.writeString(gamePlayLabel);
		dest.writeString(chancesToWin);
		dest.writeString(description);
		dest.writeString(gameNumber);
		dest.writeString(probability);
		dest.writeString(launchDate);
		dest.writeString(lastUpdated);
		dest.writeString(lastDate);
		dest.writeString(prizeTiers.toString());
		dest.writeByte((byte) (progressive ? 1 : 0));
		dest.writeByte((byte) (eligible ? 1 : 0));
		dest.writeString(status);
	}

	/**
	 * Ignores the image it is given, so a download delivered through IDownloadable leaves
	 * thumbnail unchanged.
	 */
	@Override
	public void setImage(Bitmap image) {
	}

	/**
	 * Parses the "remain" string of the first tier, so [{"remain":"42"}] gives 42. An empty array,
	 * a missing key or non-numeric text gives null.
	 */
	public Integer prizesRemaining() {
		if (prizeTiers.length() > 0) {
			try {
				JSONObject jo = prizeTiers.getJSONObject(0);
				return Integer.valueOf(jo.getString("remain"));
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}
}
