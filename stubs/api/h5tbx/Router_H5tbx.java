// Stand-in for the maker's web toolbox module (api.h5tbx.Router_H5tbx), which is not available.
// The app shows no web toolbox page, so ending its view only notes that in the log.
package api.h5tbx;

import android.util.Log;

public class Router_H5tbx {
    public static Router_H5tbx instance;

    public static synchronized Router_H5tbx getInstance() {
        if (instance == null) {
            instance = new Router_H5tbx();
        }
        return instance;
    }

    public void onEndView() {
        Log.d("Router_H5tbx", "toolbox view ended");
    }
}
