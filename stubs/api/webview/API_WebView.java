// Stand-in for the maker's in-app web view module (api.webview.API_WebView), which is not available.
// It hands the page to the system browser.
package api.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class API_WebView {
    public static API_WebView instance;

    public static synchronized API_WebView getInstance() {
        if (instance == null) {
            instance = new API_WebView();
        }
        return instance;
    }

    public void startWebViewActivity(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("API_WebView", "no browser for " + url, e);
        }
    }
}
