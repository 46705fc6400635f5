// Stand-in for the maker's "about" screen (com.idoabout.body), which is not available.
// Shows the app's label and version name.
package com.idoabout.body;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AboutActivity extends Activity {
    public TextView aboutText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aboutText = new TextView(this);
        aboutText.setGravity(Gravity.CENTER);
        aboutText.setTextSize(20);
        String text = getApplicationInfo().loadLabel(getPackageManager()).toString();
        String version = versionName();
        if (version != null) {
            text = text + "\n" + version;
        }
        aboutText.setText(text);
        setContentView(aboutText);
    }

    public String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
