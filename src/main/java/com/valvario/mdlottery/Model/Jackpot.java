/*
 * Plain holder for one jackpot display: an int icon value, the next drawing text, and label and
 * number pairs for the jackpot, cash and club prizes.
 */
package com.valvario.mdlottery.Model;

public class Jackpot {
	public int		icon;
	public String	nextDrawing;
	public String	jackpotText;
	public String	jackpotNumber;
	public String	cashText;
	public String	cashNumber;
	public String	clubPrizesText;
	public String	clubPrizesNumber;
}
