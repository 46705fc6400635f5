/*
 * Asks the user to allow a desktop shortcut for either the scientific calculator or the account
 * book, chosen by the boolean "isaccount" extra, and creates it. Declining stores a per-section
 * flag in "global_config" that stops MainNavigationListener from offering it again. Accepting
 * either creates the shortcut at once or opens a settings screen for a result. onActivityResult,
 * onRestart and onResume then cooperate through two flags so the shortcut is created when the user
 * comes back. createShortcut ends by finishing the activity.
 */
package com.valvovo.calculators.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dotools.umlibrary.UMPostUtils;
import com.dotools.utils.MiuiUtils;
import com.valvovo.calculators.BaseActivity;
import com.valvovo.calculators.account.AccountSettings;
import com.valvovo.calculators.split.R;
import com.valvovo.calculators.utils.AppUtils;
import com.valvovo.calculators.utils.InputUtils;
import com.valvovo.calculators.utils.MiuiVersion;
import com.valvovo.calculators.utils.PrefsEditorUtils;
import com.valvovo.calculators.utils.PrefsUtils;

public class ShortcutPermissionActivity extends BaseActivity {

    /**
     * The prompt text, the decline button and the accept button, bound in onCreate.
     */
    public TextView preTextView;
    public TextView noOpenView;
    public TextView nowOpenView;
    /**
     * Request code for the for-result settings launches; onActivityResult counts only results
     * carrying it.
     */
    public int requestCode=90;
    /**
     * Set when a result for requestCode arrives; together with restarted it lets onResume create
     * the shortcut after the user returns.
     */
    public boolean resultReceived=false;
    /**
     * Set in onRestart, which runs only when the activity becomes visible again after being
     * stopped, never on its first start.
     */
    public boolean restarted=false;
    /**
     * Taken from the "isaccount" extra; false, also the value when the extra is absent, means the
     * scientific shortcut.
     */
    public boolean isAccount=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut_permission);
        preTextView=findViewById(R.id.pre_text);
        noOpenView=findViewById(R.id.noopen);
        nowOpenView=findViewById(R.id.nowopen);
        isAccount=getIntent().getBooleanExtra("isaccount",false);
        // The analytics event and the prompt depend on the section; the prompt is a literal in
        // Chinese or English chosen by AccountSettings.isChinese, not read from resources.
        if(isAccount){
            UMPostUtils.INSTANCE.onEvent(this,"permission_accoun");
            if(AccountSettings.isChinese(this)){
                preTextView.setText("在桌面上创建快捷方式，一键进入[记账]");
            }else{
                preTextView.setText("Create shortcuts on the desktop,one click into [Accounting]");
            }
        }else {
            UMPostUtils.INSTANCE.onEvent(this,"permission_science");
            if(AccountSettings.isChinese(this)){
                preTextView.setText("在桌面上创建快捷方式，一键进入[科学计算]");
            }else{
                preTextView.setText("Create shortcuts on the desktop, one click into [ScientificCalculation]");
            }
        }

        // Declining stores false under the section's first_ok key, which offerShortcut reads to
        // stop offering that section, then closes the screen without creating anything.
        noOpenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAccount){
                    UMPostUtils.INSTANCE.onEvent(ShortcutPermissionActivity.this,"permission_account_cancel");
                    SharedPreferences.Editor editor = getSharedPreferences("global_config", Context.MODE_PRIVATE).edit().putBoolean("calculator_account_first_ok",false);
                    PrefsEditorUtils.applyOrCommit(editor);
                }else {
                    UMPostUtils.INSTANCE.onEvent(ShortcutPermissionActivity.this,"permission_science_cancel_cancel");
                    SharedPreferences.Editor editor = getSharedPreferences("global_config", Context.MODE_PRIVATE).edit().putBoolean("calculator_science_first_ok",false);
                    PrefsEditorUtils.applyOrCommit(editor);
                }
                finish();
            }
        });
        nowOpenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAccount){
                    UMPostUtils.INSTANCE.onEvent(ShortcutPermissionActivity.this,"permission_account_open");
                }else {
                    UMPostUtils.INSTANCE.onEvent(ShortcutPermissionActivity.this,"permission_science_open");
                }
                // Below API 23 the shortcut is created at once. From API 26 a stored
                // "Has80ShortcutPernission" flag also skips any screen. Otherwise a settings
                // screen is picked by Build.MANUFACTURER, compared ignoring case. For example, on
                // API 24 the flag is never read and a matching manufacturer goes straight to its
                // screen, while on API 22 createShortcut runs immediately.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    if(Build.VERSION.SDK_INT >=26){
                        if(getApplicationContext().getSharedPreferences("global_config", Context.MODE_PRIVATE).getBoolean("Has80ShortcutPernission",false)){
                            createShortcut();
                            return;
                        }
                    }
                    // The version checks are tried in order from V5 upward and the first that
                    // passes picks the target. V5 opens the app details page with a plain
                    // startActivity and returns, so no result is recorded and onResume does not
                    // create the shortcut for it.
                    if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        // MIUI version checks are evaluated lazily and cached
                        if (MiuiUtils.isV5 == null) {
                            MiuiUtils.isV5 = MiuiVersion.is("V5");
                        }
                        if(MiuiUtils.isV5){
                            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.fromParts("package", ShortcutPermissionActivity.this.getPackageName(), null));
                            startActivity(i);
                            return;
                        }
                        if (MiuiUtils.isV6 == null) {
                            MiuiUtils.isV6 = MiuiVersion.is("V6");
                        }
                        // V6 and V7 target AppPermissionsEditorActivity and V8 to V10 target
                        // PermissionsEditorActivity, each with the package name in
                        // "extra_pkgname". When no check passes, the same intent is turned into
                        // the standard application details settings action for this package.
                        if (MiuiUtils.isV6) {
                            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                            intent.putExtra("extra_pkgname", ShortcutPermissionActivity.this.getPackageName());
                        } else {
                            if (MiuiUtils.isV7 == null) {
                                MiuiUtils.isV7 = MiuiVersion.is("V7");
                            }
                            if (MiuiUtils.isV7) {
                                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                                intent.putExtra("extra_pkgname", ShortcutPermissionActivity.this.getPackageName());
                            } else {
                                if (MiuiUtils.isV8 == null) {
                                    MiuiUtils.isV8 = MiuiVersion.is("V8");
                                }
                                if (MiuiUtils.isV8) {
                                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                                    intent.putExtra("extra_pkgname", ShortcutPermissionActivity.this.getPackageName());
                                } else {
                                    if (MiuiUtils.isV9 == null) {
                                        MiuiUtils.isV9 = MiuiVersion.is("V9");
                                    }
                                    if (MiuiUtils.isV9) {
                                        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                                        intent.putExtra("extra_pkgname", ShortcutPermissionActivity.this.getPackageName());
                                    } else {
                                        if (MiuiUtils.isV10 == null) {
                                            MiuiUtils.isV10 = MiuiVersion.is("V10");
                                        }
                                        if (MiuiUtils.isV10) {
                                            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                                            intent.putExtra("extra_pkgname", ShortcutPermissionActivity.this.getPackageName());
                                        } else {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            intent.setData(Uri.fromParts("package", ShortcutPermissionActivity.this.getPackageName(), null));
                                        }
                                    }
                                }
                            }
                        }
                        // Adds the new-task flag for every sub-case; adding it again in the
                        // fallback case changes nothing.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The screen is launched only when some screen resolves this intent;
                        // otherwise this tap does nothing.
                        if(AppUtils.isIntentAvailable(ShortcutPermissionActivity.this, intent)){
                            startActivityForResult(intent, requestCode);
                        }
                    } else if(Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")){
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
                        if(AppUtils.isIntentAvailable(ShortcutPermissionActivity.this, intent)){
                            startActivityForResult(intent, requestCode);
                        }
                    }else if(Build.MANUFACTURER.equalsIgnoreCase("Sony")){
                        // This launch uses neither a resolution check nor a catch; an absent
                        // component makes startActivityForResult throw ActivityNotFoundException.
                        Intent   intent   =   new   Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("packageName", getPackageName());
                        intent.setComponent(new   ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity"));
                        startActivityForResult(intent, requestCode);
                    }else if(Build.MANUFACTURER.equalsIgnoreCase("OPPO")){
                        // If the launcher screen is absent, the exception is printed and the
                        // activity stays open with nothing started.
                        try{
                            Intent   intent   =   new   Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(ComponentName.unflattenFromString("com.oppo.launcher/.shortcut.ShortcutSettingsActivity"));
                            startActivityForResult(intent, requestCode);
                        }catch (ActivityNotFoundException e){
                            e.printStackTrace();
                        }
                    }else if(Build.MANUFACTURER.equalsIgnoreCase("VIVO")){
                        // This branch sets no new-task flag; an absent screen is handled as in the
                        // branch above.
                        try{
                            Intent intent = new Intent();
                            intent.setComponent(ComponentName.unflattenFromString("com.bbk.launcher2/.installshortcut.PurviewActivity"));
                            startActivityForResult(intent, requestCode);
                        }catch (ActivityNotFoundException e){
                            e.printStackTrace();
                        }
                    }
                    else {
                        // Any other manufacturer gets the standard application details settings
                        // page for this package.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", ShortcutPermissionActivity.this.getPackageName(), null));
                        startActivityForResult(intent, requestCode);
                    }
                }else {
                    createShortcut();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes only reach the superclass.
        if(requestCode==this.requestCode){
            resultReceived=true;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        restarted=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs on the first start and after the V5 launch. When the user returns,
        // onRestart and onActivityResult both run before onResume, so requiring both flags builds
        // the shortcut only after a for-result screen was launched and the activity came back.
        if(resultReceived&&restarted){
            createShortcut();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Labels start in English and switch to Chinese when AccountSettings.isChinese is true. From
     * API 26 only the shortcut matching isAccount is created and marked through PrefsUtils. Below
     * API 26 both shortcuts are created and both marked, and a toast with fixed text is shown. The
     * activity finishes afterwards.
     */
    public final void createShortcut(){
        String  science= "ScientificCalculation";
        String account="Account";
        if (AccountSettings.isChinese(getApplication())) {
            science="科学计算";
            account="记账";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if(!isAccount){
                InputUtils.createOreoShortcut(getApplicationContext(), "445566",0,science,R.drawable.ic_science);
                PrefsUtils.setScienceShortcutCreated(getApplicationContext(), true);
            }else{
                InputUtils.createOreoShortcut(getApplicationContext(), "778899",1,account,R.drawable.ic_account);
                PrefsUtils.setAccountShortcutCreated(getApplicationContext(), true);
            }
        }else {
            // The pre-26 branch ignores isAccount, so one accept creates both shortcuts.
            InputUtils.createLegacyShortcut(getApplicationContext(),"445566",0,science,R.drawable.ic_science);
            InputUtils.createLegacyShortcut(getApplicationContext(),"778899",1,account,R.drawable.ic_account);
            PrefsUtils.setScienceShortcutCreated(getApplicationContext(), true);
            PrefsUtils.setAccountShortcutCreated(getApplicationContext(), true);
            Toast.makeText(getApplication(), "已创建快捷方式", Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
