/*
 * Starts whichever activity the manifest declares as launcher, prints the texts it shows, saves a
 * screenshot to target/start.png and checks that the activity is the login screen. Native graphics
 * mode and the fixed w360dp-h640dp-xhdpi qualifiers give the decor view a real size that can be
 * drawn into a bitmap.
 */
package com.selletec.passenger.foxcconn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.selletec.passenger.foxcconn.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: the manifest's launcher runs in Robolectric; prints what it shows and saves target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launcherShowsLogin() throws Exception {
        AppRun.backend();
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so the test follows whatever activity
        // is declared as launcher rather than naming one.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View decor = screen.getWindow().getDecorView();
        String texts = AppRun.texts(decor);
        System.out.println("Screen " + screen.getClass().getSimpleName() + " shows:\n" + texts);
        // The bitmap takes the decor's laid-out size, which follows from the qualifiers at 2 px
        // per dp for xhdpi.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The screenshot is written before the assertions, so it exists even when they fail. The
        // relative path depends on the working directory.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(LoginActivity.class, screen.getClass());
        assertTrue(texts.contains(screen.getString(R.string.login)));
    }
}
