// Stand-in for the maker's permission library (com.tools.permissions.library.DOPermissions), which is not
// available. It hands the work on to pub.devrel:easypermissions.
package com.tools.permissions.library;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import pub.devrel.easypermissions.EasyPermissions;

public class DOPermissions {
    public static DOPermissions instance;

    /**
     * The activity currently asking for permissions.
     */
    public WeakReference<Activity> activityReference;

    public static synchronized DOPermissions getInstance() {
        if (instance == null) {
            instance = new DOPermissions();
        }
        return instance;
    }

    public boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * Reports granted and denied permissions to the host's callbacks.
     */
    public void onRequestPermissionsResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, host);
    }

    public interface DOPermissionsCallbacks extends EasyPermissions.PermissionCallbacks {
    }
}
