// Stand-in for the maker's analytics library (com.dotools.umlibrary.UMPostUtils), which is not available.
// It keeps everything on the device: events and pages only go to the device log while debug logging is on.
package com.dotools.umlibrary;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class UMPostUtils {
    public static final UMPostUtils INSTANCE = new UMPostUtils();
    public static final String TAG = "UMPostUtils";

    public Context appContext;
    public boolean debugLog;

    public void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        log("init " + appContext.getPackageName());
    }

    public void setDebugLog(boolean debug) {
        debugLog = debug;
    }

    public void onActivityPause(Context context) {
        log("pause " + context.getClass().getSimpleName());
    }

    public void onActivityResume(Context context) {
        log("resume " + context.getClass().getSimpleName());
    }

    public void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public void onEventMap(Context context, String eventId, Map<String, String> values) {
        log("event " + eventId + " " + values);
    }

    public void onPageStart(String page) {
        log("page start " + page);
    }

    public void onPageEnd(String page) {
        log("page end " + page);
    }

    public void log(String message) {
        if (debugLog) {
            Log.d(TAG, message);
        }
    }
}
