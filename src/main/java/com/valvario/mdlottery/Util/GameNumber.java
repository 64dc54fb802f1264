/*
 * Integer codes 0 through 7, one distinct value for each lottery game. The abstract class holds
 * only these constants, so nothing ever instantiates it.
 */
package com.valvario.mdlottery.Util;

public abstract class GameNumber {
    public static final int PICK_3 = 0;
    public static final int PICK_4 = 1;
    public static final int PICK_5 = 2;
    public static final int BONUS_MATCH = 3;
    public static final int MEGA_MILLIONS = 4;
    public static final int MULTIMATCH = 5;
    public static final int POWERBALL = 6;
    public static final int CASH_FOR_LIFE = 7;
}
