/*
 * Carries one scratch-off game's listing data through a Parcel. writeToParcel writes ten strings,
 * then prizeTiers as JSON text, then one eligibility byte. CREATOR.createFromParcel must read them
 * back in exactly that order, or every later field shifts. thumbnail is not parceled, and setImage
 * leaves it untouched.
 */
package com.valvario.mdlottery.Model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.valvario.mdlottery.Util.IDownloadable;

import org.json.JSONArray;
import org.json.JSONException;

public class Scratchoff implements IDownloadable, Parcelable {

	public String			ticketArtUrl;
	public Bitmap			thumbnail;
	public String			title;
	public String			price;
	public String			topPrize;
	public String			chancesToWin;
	public String			description;
	public String			gameNumber;
	public JSONArray		prizeTiers;
	public String			launchDate;
	public String			lastUpdated;
	public String			lastDate;
	public Boolean			eligible;

	/**
	 * Each read here matches a write in writeToParcel in position; the two lists must change
	 * together.
	 */
	public static final Creator	CREATOR	= new Creator() {
											public Scratchoff createFromParcel(
													Parcel p) {
												Scratchoff sc = new Scratchoff();
												sc.ticketArtUrl = p
														.readString();
												sc.title = p.readString();
												sc.price = p.readString();
												sc.topPrize = p.readString();
												sc.chancesToWin = p
														.readString();
												sc.description = p.readString();
												sc.gameNumber = p.readString();
												sc.launchDate = p.readString();
												sc.lastUpdated = p.readString();
												sc.lastDate = p.readString();
												// If the JSON text cannot be parsed, the error is
												// printed and prizeTiers stays null; the eligibility
												// byte is still read afterwards.
												try {
													sc.prizeTiers = new JSONArray(
															p.readString());
												} catch (JSONException e) {
													e.printStackTrace();
												}
												// Only the byte value 1 gives true.
												sc.eligible = p.readByte() == 1;
												return sc;
											}

											public Scratchoff[] newArray(
													int size) {
												return null;
											}
										};

	public int describeContents() {
		return 0;
	}

	/**
	 * prizeTiers and eligible must be non-null, since the array is turned into text and the
	 * Boolean is unboxed.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ticketArtUrl);
		dest.writeString(title);
		dest.writeString(price);
		dest.writeString(topPrize);
		dest.writeString(chancesToWin);
		dest.writeString(description);
		dest.writeString(gameNumber);
		dest.writeString(launchDate);
		dest.writeString(lastUpdated);
		dest.writeString(lastDate);
		dest.writeString(prizeTiers.toString());
		dest.writeByte((byte) (eligible ? 1 : 0));
	}

	/**
	 * Does nothing, so images downloaded for this object are not kept.
	 */
	public void setImage(Bitmap image) {
	}

}
