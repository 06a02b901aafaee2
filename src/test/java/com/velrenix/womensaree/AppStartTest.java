/*
 * Resolves the launcher activity through the package manager, starts it, waits for the slider's
 * first image, and renders the decor view to a PNG.
 */
package com.velrenix.womensaree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.police.photosuit.R;
import com.police.photosuit.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the Application and the launcher activity both come from the manifest, as on a
 * device. Writes the screen to target/screens/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void launcherShowsTheMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        // The intent comes from the manifest's launcher entry, so changing that entry changes
        // which activity this test starts.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the views are laid out before they are read.
        Activity menu = Robolectric.buildActivity(launcher, launch).setup().get();

        // Glide loads the first slide on its own threads.
        ViewGroup slider = menu.findViewById(R.id.imageSlider);
        Wait.until(() -> ((ImageView) slider.getChildAt(0)).getDrawable() != null);
        // The start button is a ViewGroup whose first child is the label TextView.
        assertEquals("Start", ((TextView) ((ViewGroup) menu.findViewById(R.id.btnStart)).getChildAt(0)).getText().toString());

        View screen = menu.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/screens/menu.png");
        // Creates target/screens on the first run; without it the stream below would fail to open.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
