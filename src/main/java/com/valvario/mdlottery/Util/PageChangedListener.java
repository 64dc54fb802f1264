/*
 * Remembers the index of the most recently selected ViewPager page, which reads 0 until
 * onPageSelected first fires.
 */
package com.valvario.mdlottery.Util;

import android.support.v4.view.ViewPager;

public class PageChangedListener extends ViewPager.SimpleOnPageChangeListener {
    private int currentPage;

    @Override
    public void onPageSelected(int page) {
        currentPage = page;
    }

    public final int getCurrentPage() {
        return currentPage;
    }
}
