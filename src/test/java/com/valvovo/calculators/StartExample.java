/*
 * Drives the app's start under Robolectric the way a host would, then saves a picture of the first
 * real screen. It builds SplashActivity, grants both storage permissions on the shared
 * application's shadow and then delivers a granted result for request 111. It takes the intent the
 * splash started, builds MainActivity from it, and draws the laid-out decor view into a bitmap
 * written as target/start.png. The grant comes before the result so that any later check of held
 * permissions agrees with the "Allow" being reported.
 */
package com.valvovo.calculators;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valvovo.calculators.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, not a test: plays the host's part. It launches SplashActivity, grants the
 * storage permissions as a user tapping "Allow" would, follows the intent the splash starts to
 * MainActivity and writes a picture of that screen to target/start.png.
 * Run: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {
    @Test
    public void start() throws Exception {
        // setup() runs create, start and resume, so the splash has already asked for storage by
        // now (StartTest asserts request code 111 at this point).
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(perms);
        // 0 is PackageManager.PERMISSION_GRANTED for each of the two permissions, in the same
        // order as perms.
        splash.onRequestPermissionsResult(111, perms, new int[]{0, 0});
        // The intent is passed on to MainActivity as it is, so any extras the splash put on it
        // reach MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View root = main.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this relies on setup() having laid the
        // window out; with w360dp-h640dp at xhdpi (2 pixels per dp), a full-screen decor view is
        // 720 by 1280 pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // GraphicsMode NATIVE makes this draw real pixels; in Robolectric's legacy graphics mode
        // the picture would stay blank.
        root.draw(new Canvas(picture));
        // The relative path resolves against the working directory, which under Maven is the
        // project base, where target/ already exists after compilation.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/start.png (" + root.getWidth() + "x" + root.getHeight() + ")");
    }
}
