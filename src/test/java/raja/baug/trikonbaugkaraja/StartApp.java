/*
 * Drives the app's real start-up path rather than checking anything. Each intent, first the
 * launcher's and then any that a tapped tile opens, goes through the helper start, which builds
 * that activity and drains the main looper. Whichever activity is current at the end is drawn to a
 * PNG.
 */
package raja.baug.trikonbaugkaraja;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import raja.baug.trikonbaugkaraja.Activity.ActivityDashboard;

/**
 * Starts the app under Robolectric the way Android does: it launches the manifest's launcher
 * activity and writes a picture of its screen to target/start.png. With -Dtap=TITLE it first taps
 * that dashboard tile and follows the screens that the tap opens. A starter, not a test; run it with
 * `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(launch);
        String tile = System.getProperty("tap");
        if (tile != null) {
            // A title missing from menuTitles gives -1, which still reaches the grid's click
            // listener as both position and id.
            int position = Arrays.asList(ActivityDashboard.menuTitles).indexOf(tile);
            ((GridView) activity.findViewById(R.id.grid)).performItemClick(null, position, position);
            // Waits up to 5 s for the screens that the tap opens, and for their network answers.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                // Each call removes the intent it returns, so a screen is started only once. Only
                // the latest activity is watched, so a chain of screens is followed to its end.
                Intent next = shadowOf(activity).getNextStartedActivity();
                // Intents without an explicit component are skipped because start needs a class
                // name.
                if (next != null && next.getComponent() != null) {
                    activity = start(next);
                }
            }
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view's size follows the w411dp-h731dp qualifier, so the picture has that
        // screen's size.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode makes this draw real pixels rather than leave the bitmap blank.
        screen.draw(new Canvas(picture));
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + activity.getLocalClassName() + "; its screen is in " + png.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the views are laid out
        // before they are found or drawn.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
