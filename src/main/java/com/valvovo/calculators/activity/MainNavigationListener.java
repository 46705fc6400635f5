/*
 * Handles taps on the main bottom navigation bar. The simple and scientific items show the
 * calculation area and move the view pager to page 0 or 1. The account item shows the account area
 * and installs the add-item dialog, and the toolbox item opens About without becoming selected.
 * Each page item ends the analytics pages of the other items, starts its own, and calls onEndView
 * on Router_H5tbx when an instance exists. It works in a loop with MainPageChangeListener: moving
 * the pager selects the matching item again, which re-enters this method.
 */
package com.valvovo.calculators.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import api.h5tbx.Router_H5tbx;

import com.dotools.umlibrary.UMPostUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valvovo.calculators.split.R;
import com.valvovo.calculators.utils.AppUtils;
import com.valvovo.calculators.view.KeyBroadView;
import com.idoabout.body.About;

public class MainNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;
    public MainNavigationListener(MainActivity a){
        activity=a;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true marks the tapped item as selected; ids not handled by any case also fall
        // through to true.
        switch (item.getItemId()) {
            case R.id.navigation_simple:
                UMPostUtils.INSTANCE.onPageStart("simple");
                UMPostUtils.INSTANCE.onPageEnd("advanced");
                UMPostUtils.INSTANCE.onPageEnd("Account");
                UMPostUtils.INSTANCE.onPageEnd("idobox");
                UMPostUtils.INSTANCE.onEvent(activity.getApplicationContext(), "simple");
                // Hides the account view, liheImage and the toolbox layout and shows the
                // calculation view, the same visibility set the scientific case applies.
                activity.accountView.setVisibility(View.GONE);
                activity.liheImage.setVisibility(View.GONE);
                activity.toolboxLayout.setVisibility(View.GONE);
                activity.calculationView.setVisibility(View.VISIBLE);
                // Moving the pager to page 0 makes MainPageChangeListener.onPageSelected select
                // this item again and re-enter this method; when the pager is already on page 0
                // ViewPager reports no change, so the loop stops there.
                activity.viewPager.setCurrentItem(0);
                // This extra event is sent only while the network is connected.
                if (AppUtils.isNetworkConnected(activity.getApplicationContext())) {
                    UMPostUtils.INSTANCE.onEvent(activity.getApplicationContext(), "netsimple");
                }
                if (Router_H5tbx.getInstance() != null) {
                    Router_H5tbx.getInstance().onEndView();
                }
                return true;
            case R.id.navigation_advanced:
                UMPostUtils.INSTANCE.onPageEnd("simple");
                UMPostUtils.INSTANCE.onPageStart("advanced");
                UMPostUtils.INSTANCE.onPageEnd("Account");
                UMPostUtils.INSTANCE.onPageEnd("idobox");
                activity.accountView.setVisibility(View.GONE);
                activity.liheImage.setVisibility(View.GONE);
                activity.toolboxLayout.setVisibility(View.GONE);
                activity.calculationView.setVisibility(View.VISIBLE);
                // Page 1 is the scientific page; the same re-entry happens here, and offerShortcut
                // below depends on it to offer the shortcut only once per tap.
                activity.viewPager.setCurrentItem(1);
                if (Router_H5tbx.getInstance() != null) {
                    Router_H5tbx.getInstance().onEndView();
                }
                offerShortcut(false);
                return true;
            case R.id.navigation_account:
                UMPostUtils.INSTANCE.onPageEnd("simple");
                UMPostUtils.INSTANCE.onPageEnd("advanced");
                UMPostUtils.INSTANCE.onPageStart("Account");
                UMPostUtils.INSTANCE.onPageEnd("idobox");
                UMPostUtils.INSTANCE.onEvent(activity.getApplicationContext(), "Account");
                // The account view is laid over the calculation area; the pager keeps its current
                // page.
                activity.calculationView.setVisibility(View.GONE);
                activity.toolboxLayout.setVisibility(View.GONE);
                activity.accountView.setVisibility(View.VISIBLE);
                // A fresh click listener replaces the previous one each time this item is chosen,
                // and it stores the new dialog in activity.dialog.
                activity.addItemButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog_Fullscreen);
                        // The dialog is shown before its window size and content are set;
                        // KeyBroadView receives that dialog and the title text read at the moment
                        // of the tap.
                        activity.dialog = builder.create();
                        activity.dialog.show();
                        final KeyBroadView keyBroadView = new KeyBroadView(activity, activity.getSupportFragmentManager(), activity.dialog, activity.titleText.getText().toString());
                        // Stretches the dialog window to the full screen in both directions,
                        // centred.
                        WindowManager.LayoutParams params =  activity.dialog.getWindow().getAttributes();
                        params.height = WindowManager.LayoutParams.MATCH_PARENT;
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.gravity = Gravity.CENTER;
                        activity.dialog.getWindow().setAttributes(params);
                        activity.dialog.setContentView(keyBroadView);
                        activity.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                    if (keyBroadView.isEditMode()) {
                                        keyBroadView.setedit(false);
                                        return true;
                                    }
                                    return false;
                                }
                                return true;
                            }
                        });
                        activity.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                keyBroadView.reset();
                                MainActivity.refreshBills(activity);
                            }
                        });
                    }
                });
                // Fills the title from the "start" entry of the activity's own preferences,
                // falling back to the Daily_Account string.
                if (activity.titleText.getText().equals("")) {
                    SharedPreferences start = activity.getPreferences(Context.MODE_PRIVATE);
                    String defaultAccount = start.getString("start", activity.getString(R.string.Daily_Account));
                    activity.titleText.setText(defaultAccount);
                }
                if (Router_H5tbx.getInstance() != null) {
                    Router_H5tbx.getInstance().onEndView();
                }
                // The bill list is refreshed for the current title before offerShortcut, which may
                // start another activity on top.
                activity.updateBillList();
                offerShortcut(true);
                return true;
            case R.id.navigation_toolbox:
                // Returning false leaves the previously selected item selected, so the bar never
                // stays on the toolbox item.
                About.getInstance(activity.getApplicationContext()).jumpAboutActivity();
                return false;
        }
        return true;
    }

    /**
     * Offers the section's desktop shortcut until the user has declined it there or has it. A tab
     * that is already selected offers nothing: a tap on the scientific tab moves the pager, whose
     * listener selects the tab again, and only that inner call offers it.
     */
    void offerShortcut(boolean account) {
        // Example: tapping the account item from the simple tab with neither key stored: the
        // selected id is still simple, calculator_account_first_ok defaults to true and
        // calculator_account_Create to false, so ShortcutPermissionActivity starts with isaccount
        // true. After the user declines there, first_ok is false and later taps start nothing.
        SharedPreferences config = activity.getSharedPreferences("global_config", Context.MODE_PRIVATE);
        if (activity.navView.getSelectedItemId() != (account ? R.id.navigation_account : R.id.navigation_advanced)
                && config.getBoolean(account ? "calculator_account_first_ok" : "calculator_science_first_ok", true)
                && !config.getBoolean(account ? "calculator_account_Create" : "calculator_Science_Create", false)) {
            activity.startActivity(new Intent(activity, ShortcutPermissionActivity.class).putExtra("isaccount", account));
        }
    }
}
