/*
 * A splash screen that moves on to MainActivity once read and write external storage permissions
 * are held. Below API 23 it moves on at once. When the permissions are already held, onCreate
 * feeds EasyPermissions an all-granted result. Otherwise it asks the user. The system's answer
 * comes back through onRequestPermissionsResult to DOPermissions, which calls onPermissionsGranted
 * or onPermissionsDenied. The denied flag, set on a denial, lets Back close the screen.
 */
package com.valvovo.calculators;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.dotools.umlibrary.UMPostUtils;
import com.valvovo.calculators.activity.MainActivity;
import com.valvovo.calculators.split.R;
import com.tools.permissions.library.DOPermissions;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class SplashActivity extends BaseActivity implements DOPermissions.DOPermissionsCallbacks {


    public boolean wasPaused = false;

    /**
     * Set when a denial leaves the storage permissions missing; Back then closes the splash.
     */
    public boolean denied = false;

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //权限赋予成功
        openMain();
    }

    /**
     * Checks the permissions again rather than trusting the denied list; only a real lack of both
     * leaves the user here.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        // A denial still proceeds if both storage permissions turn out to be held. Otherwise the
        // splash stays, and Back may leave it.
        if (DOPermissions.getInstance().hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openMain();
        } else {
            this.denied = true;
        }


    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Check for permissions
            DOPermissions permissions = DOPermissions.getInstance();
            String[] requested = this.storagePermissions;
            // Points the shared DOPermissions activityReference at this activity, clearing any
            // earlier one, so the helper built next works against this screen.
            WeakReference<Activity> previous = permissions.activityReference;
            if (previous != null && previous.get() != null) {
                permissions.activityReference.clear();
            }
            permissions.activityReference = new WeakReference<>(this);
            PermissionHelper helper = PermissionHelper.newInstance(permissions.activityReference.get());
            String ok = helper.getContext().getString(android.R.string.ok);
            String cancel = helper.getContext().getString(android.R.string.cancel);
            // Hands out copies so the storagePermissions field itself is never passed to the
            // libraries.
            String[] perms = requested.clone();
            if (EasyPermissions.hasPermissions(helper.getContext(), perms.clone())) {
                // already granted: report every permission as granted
                Object host = helper.getHost();
                String[] grantedPerms = perms.clone();
                // Builds a result that marks every permission as granted, under request code 111,
                // the same code used by the real request below.
                int[] grantResults = new int[grantedPerms.length];
                for (int i = 0; i < grantedPerms.length; i++) {
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }
                EasyPermissions.onRequestPermissionsResult(111, grantedPerms, grantResults, host);
            } else {
                // Shows the rationale with the platform's OK and Cancel labels and requests the
                // permissions with code 111.
                helper.requestPermissions("\u8fd0\u884c\u7a0b\u5e8f\u9700\u8981\u6743\u9650", ok, cancel, -1, 111,
                        perms.clone());
            }

        } else {
            openMain();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while no denial has been recorded, so the splash cannot be left before
        // the check finishes.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !this.denied) {
            return true; //do nothing
        }

        return super.onKeyDown(keyCode, event);
    }

    public String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    public void onPause() {
        super.onPause();
        UMPostUtils.INSTANCE.onActivityPause(this);
        // onResume opens MainActivity only when wasPaused is already true on entry, and then sets
        // it true. Clearing it here resets that.
        this.wasPaused = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so DOPermissions can call this activity's granted or denied
        // callbacks.
        DOPermissions.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMPostUtils.INSTANCE.onActivityResume(this);
        if (this.wasPaused) {
            openMain();
        }
        this.wasPaused = true;
    }

    public final void openMain() {
        Intent main = new Intent(this, MainActivity.class);
        startActivity(main);
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        finish();

    }

}
