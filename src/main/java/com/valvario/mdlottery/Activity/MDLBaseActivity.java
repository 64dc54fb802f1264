package com.valvario.mdlottery.Activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen: a support FragmentActivity, so screens can hold support fragments.
 */
public class MDLBaseActivity extends FragmentActivity {
}
