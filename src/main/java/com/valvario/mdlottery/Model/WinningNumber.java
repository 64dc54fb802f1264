/*
 * Plain holder for one drawing result as display strings: the date, the drawn numbers and the
 * bonus numbers.
 */
package com.valvario.mdlottery.Model;

public class WinningNumber {
	public String	dateString;
	public String	numbersString;
	public String	bonusDrawNumbersString;
}
