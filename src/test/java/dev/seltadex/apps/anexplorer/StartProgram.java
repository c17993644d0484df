package dev.seltadex.apps.anexplorer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program under Robolectric as a device would: the Application from the manifest, then
 * the launcher activity that the package manager names. Saves its first screen as a PNG.
 * Run it with the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /** The launcher activity, started as a device starts it; the tests of every part begin here. */
    public static Activity startLauncher() throws Exception {
        // The launch intent comes from the manifest's launcher entry. A package without one would
        // give null here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, so views are measured and can be clicked and drawn.
        return Robolectric.buildActivity(launcher, launch).setup().visible().get();
    }

    @Test
    public void saveFirstScreen() throws Exception {
        View root = startLauncher().getWindow().getDecorView();
        // The decor view must already have a size, since createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property "screen" chooses another output path.
        File png = new File(System.getProperty("screen", "target/first-screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen saved to " + png);
    }
}
