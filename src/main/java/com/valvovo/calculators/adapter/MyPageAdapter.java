/*
 * Backs a ViewPager with a fixed list of page views that are already built. Each position adds or
 * removes its matching view, and that view also serves as the page's key object. Positions are
 * taken modulo the list size; since getCount equals that size, every index stays unchanged.
 */
package com.valvovo.calculators.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class MyPageAdapter extends PagerAdapter {
    public ArrayList<View> pages;

    public MyPageAdapter(ArrayList<View> pages) {
        this.pages = pages;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.pages.get(position % this.pages.size()));
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.pages.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // Each view is inserted at child index 0. A failed insert is only printed, and the
            // view is still returned as the page key.
            container.addView(this.pages.get(position % this.pages.size()), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.pages.get(position % this.pages.size());
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison works because instantiateItem returns the page view itself.
        return view == o;
    }
}
