// Stand-in for the maker's "about" module (com.idoabout.body.About), which is not available.
// It opens the stand-in AboutActivity.
package com.idoabout.body;

import android.content.Context;
import android.content.Intent;

public class About {
    public static About instance;
    public Context context;

    public static synchronized About getInstance(Context context) {
        if (instance == null) {
            instance = new About();
        }
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    public void jumpAboutActivity() {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
