// Stand-in for the maker's utility library (com.dotools.utils.StorageUtils), which is not available.
package com.dotools.utils;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {
    /**
     * Total bytes of the external storage when it is mounted, else -1.
     */
    public static long getExternalStorageSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return -1;
        }
        try {
            return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }
}
