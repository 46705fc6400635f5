// Stand-in for OkGo (com.lzy.okgo, an OkHttp wrapper), which is not available. The app makes no requests
// through it; init only keeps the application context, as the library does.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

public class OkGo {
    public static OkGo instance;
    public Context context;

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public OkGo init(Application app) {
        context = app.getApplicationContext() != null ? app.getApplicationContext() : app;
        return this;
    }
}
