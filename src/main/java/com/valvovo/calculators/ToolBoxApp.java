/*
 * An application class that runs once per process. It installs MultiDex when the base context is
 * attached. In onCreate it sets up UMPostUtils without debug logging, creates a calculators folder
 * with icon and download subfolders, and initialises OkGo. Every call to getResources also pins
 * the font scale to 1.0, so text ignores the system font size setting.
 */
package com.valvovo.calculators;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.dotools.umlibrary.UMPostUtils;
import com.lzy.okgo.OkGo;

import java.io.File;

public class ToolBoxApp extends Application {


    public String rootDir;
    public String iconDir;
    public String downloadDir;

    public final void createDirectories() {

        // Uses external storage when StorageUtils reports a size other than -1. Otherwise the tree
        // goes under the app's internal files directory.
        if (com.dotools.utils.StorageUtils.getExternalStorageSize() != -1) {
            rootDir = Environment.getExternalStorageDirectory() + File.separator + "calculators";
        } else if (com.dotools.utils.StorageUtils.getExternalStorageSize() != -1) {
            rootDir = getFilesDir().getPath() + File.separator + "calculators";
        } else {
            rootDir = getFilesDir().getPath() + File.separator + "calculators";
        }

        iconDir = rootDir + File.separator + "icon/";
        downloadDir = rootDir + File.separator + "download/";

        //根目录
        File dir = new File(rootDir);
        // mkdirs also creates missing parents; its result is not checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        //icon
        File iconfile = new File(iconDir);
        if (!iconfile.exists()) {
            iconfile.mkdirs();
        }
        //download
        File downloadfile = new File(downloadDir);
        if (!downloadfile.exists()) {
            downloadfile.mkdirs();
        }

    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Installed in attachBaseContext so secondary dex classes are available before onCreate
        // runs.
        MultiDex.install(this);
    }

    public ToolBoxApp() {
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            float fontScale = res.getConfiguration().fontScale;//1.1、1.0、0.9、0.8、2.0
            if (fontScale != 1.0f) {
                Configuration newConfig = res.getConfiguration();
                //强制设置字体大小为系统默认
                newConfig.fontScale = 1.0f;
                // Changes the shared Resources in place. For example, a user fontScale of 1.3 is
                // reset to 1.0 on the next call.
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }

        return res;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        UMPostUtils.INSTANCE.init(this);
        UMPostUtils.INSTANCE.setDebugLog(false);

        this.createDirectories();

        //ok http 的初始化
        OkGo.getInstance().init(this);
    }
    
}
