/*
 * Pages through a list of advertisements, one ImageFragment per ad. After each pager update it
 * reports the listener's current page to a PageCallback. The callback is held through a
 * WeakReference, so the adapter alone does not keep it alive.
 */
package com.valvario.mdlottery.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.valvario.mdlottery.Fragments.ImageFragment;
import com.valvario.mdlottery.Model.Advertisement;
import com.valvario.mdlottery.Util.PageCallback;
import com.valvario.mdlottery.Util.PageChangedListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AdPageAdapter extends FragmentPagerAdapter {

  private Context context;
  private ArrayList<Advertisement> ads;
  private PageChangedListener listener;
  private WeakReference<PageCallback> cb;
  public AdPageAdapter(FragmentManager fm,ArrayList<Advertisement> ads,Context ctx,
                       PageCallback cb,PageChangedListener l) {
    super(fm);
    this.ads = ads;
    this.context = ctx;
    this.cb =  new WeakReference<PageCallback>(cb);
    this.listener = l;
  }

  /**
   * FragmentPagerAdapter calls this only when no fragment exists yet for the position.
   */
  @Override
  public Fragment getItem(int position) {
    Advertisement ad = ads.get(position);
    return ImageFragment.create(ad);
  }

  @Override
  public int getCount() {
    return ads.size();
  }

  @Override
  public void finishUpdate(ViewGroup container) {
    // The superclass commits the pending fragment transaction first, so the page is reported only
    // after the pages are in place.
    super.finishUpdate(container);

    int position = listener.getCurrentPage();
    //callback's method is called
    cb.get().response(position);

  }
}
