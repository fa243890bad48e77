/*
 * Navigation and waiting helpers for the Robolectric tests. tapTile builds a fresh dashboard and
 * returns the intent that a tile click started. open starts that intent's screen after checking
 * its class, and waitFor runs the main looper until a condition set from another thread holds.
 */
package raja.baug.trikonbaugkaraja.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import raja.baug.trikonbaugkaraja.R;

/** Test helpers: tap a dashboard tile, open the screen that was started, wait for other threads. */
final class Screens {

    /** Taps the dashboard's tile at this position and returns the intent that it started. */
    static Intent tapTile(int position) {
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        GridView grid = dashboard.findViewById(R.id.grid);
        // The grid's click listener receives a null view, and the position also serves as the id.
        grid.performItemClick(null, position, position);
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** Starts the screen that the intent names, checking it is the expected one. */
    static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for work posted from other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep and a looper idle, about five seconds, before the
        // final assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
