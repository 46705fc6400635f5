/*
 * Keeps the toolbar buttons and the bottom navigation in step with the calculator view pager. Page
 * 0 shows the more button and selects the simple item. Any other page shows the angle button,
 * labelled from the stored angle mode, and selects the scientific item. Selecting the item calls
 * MainNavigationListener, which moves the pager to the page it is already on, so the loop ends
 * there.
 */
package com.valvovo.calculators.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valvovo.calculators.common.AngleMode;
import com.valvovo.calculators.split.R;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    public MainPageChangeListener(MainActivity a){
        activity=a;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.moreButton.setVisibility(View.VISIBLE);
            activity.angleButton.setVisibility(View.GONE);
            activity.navView.setSelectedItemId(R.id.navigation_simple);
        } else {

            activity.moreButton.setVisibility(View.GONE);
            activity.angleButton.setVisibility(View.VISIBLE);
            Context applicationContext = activity.getApplicationContext();
            SharedPreferences angleSetting;
            // The stored mode is reloaded into the static AngleMode.isAngle on every selection; a
            // missing entry means radians, and if reading throws, the previous static value is
            // kept and the label follows it.
            try {
                angleSetting = applicationContext.getSharedPreferences("is_angle.xml", Context.MODE_PRIVATE);
                AngleMode.isAngle = angleSetting.getBoolean("is_angle", false);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (AngleMode.isAngle) {
                activity.angleButton.setText(activity.getString(R.string.model_angle));
            } else {
                activity.angleButton.setText(activity.getString(R.string.model_radian));
            }

            activity.navView.setSelectedItemId(R.id.navigation_advanced);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
