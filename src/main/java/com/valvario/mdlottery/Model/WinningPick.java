/*
 * Plain holder for one published pick result: its Date plus the day and night result strings.
 */
package com.valvario.mdlottery.Model;

import java.util.Date;

public class WinningPick {
	public Date		pubDate;
	public String	dayString;
	public String	nightString;
}
