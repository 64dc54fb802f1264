/*
 * Row of plain colored views that act as page buttons for a ViewPager. setUp creates one view per
 * page, sized to share the indicator's current width, and stores the pager. A tap recolors the row
 * and scrolls the pager to the tapped index. response, the PageCallback side, recolors the row for
 * a page change reported from elsewhere. Both paths leave exactly one view highlighted.
 */
package com.valvario.mdlottery.Util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class PageIndicator extends LinearLayout implements View.OnClickListener, PageCallback<Integer> {
    private Context context;
    /**
     * Views in page order, so a view's index in this list is the page it selects.
     */
    private ArrayList<View> buttons;
    /**
     * Null until setUp runs, and onClick dereferences it.
     */
    private ViewPager pager;

    private int selectedColor = Color.parseColor("#FFB727");
    private int deselectedColor = Color.parseColor("#B44911");

    public PageIndicator(Context context) {
        super(context);

        this.context = context;

        buttons = new ArrayList<>();
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        setOrientation(HORIZONTAL);

        buttons = new ArrayList<>();

    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        buttons = new ArrayList<>();
    }

    /**
     * Uses the current measured size, so it must run after layout, since getWidth and getHeight
     * return 0 before that. pages must be above zero or the width division throws. Each call
     * appends pages new views to both the list and the layout.
     */
    public void setUp(int pages, ViewPager pager) {
        this.pager = pager;

        int maxWidth = getWidth();
        int maxHeight = getHeight();

        int buttonGap = 7;
        // The width left after the gaps is split evenly with integer division: 300 px and 3 pages
        // give (300 - 2*7) / 3 = 95.
        int buttonWidth = (maxWidth - ((pages - 1) * buttonGap)) / pages;

        for (int count = 0; count < pages; count++) {
            View button = new View(context);
            LayoutParams params = new LayoutParams(buttonWidth, maxHeight);
            // Every view gets a 7 px right margin, so a gap also follows the last view.
            params.setMargins(0, 0, buttonGap, 0);

            button.setLayoutParams(params);
            button.setBackgroundColor(deselectedColor);
            button.setOnClickListener(this);

            buttons.add(button);

            addView(button);
        }
    }

    @Override
    public void onClick(View v) {
        for (View button : buttons) {
            button.setBackgroundColor(deselectedColor);
        }

        v.setBackgroundColor(selectedColor);

        // indexOf maps the tapped view back to its page; true asks the pager for a smooth scroll.
        pager.setCurrentItem(buttons.indexOf(v), true);
    }

    @Override
    public void response(Integer page) {
        for (View button : buttons) {
            button.setBackgroundColor(deselectedColor);
        }

        // page must be a valid index into buttons: an out-of-range value throws, and a null
        // Integer fails on unboxing.
        buttons.get(page).setBackgroundColor(selectedColor);
    }
}
