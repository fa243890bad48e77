/*
 * Robolectric tests of the dashboard. They check the tile titles and banner count, the two-press
 * exit with its two-second window, and that destroying the screen stops both of its slide timers.
 */
package raja.baug.trikonbaugkaraja.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import raja.baug.trikonbaugkaraja.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityDashboardTest {

    @Test
    public void showsTilesAndBanners() {
        // setup runs create, start, resume and visible, so the grid and pager exist before they
        // are read.
        ActivityDashboard activity = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid);
        List<String> titles = new ArrayList<>();
        // Tiles are built straight from the adapter with no recycled view, so every position is
        // inflated afresh.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) tile.findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals("[Programs, Live Darshan, Speciality, Video, Invitation, Donation, Sponsers, About Us, Contact US, Share]",
                titles.toString());
        assertEquals(7, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        ActivityDashboard activity = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        activity.onBackPressed();
        // Idling the main looper lets the snackbar appear before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbarText = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Please click BACK again to exit", snackbarText.getText().toString());
        assertFalse(activity.isFinishing());

        // After two seconds the first press is forgotten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Once the window has passed, this press counts as a first press again and shows the
        // message instead of finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Counts java.util.Timer threads, whose default names begin with Timer-, across the whole JVM.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void closingStopsBothSlideTimers() throws Exception {
        long before = timerThreads();
        ActivityController<ActivityDashboard> controller = Robolectric.buildActivity(ActivityDashboard.class).setup();
        // The count is taken relative to the one before, since other tests may leave timer threads
        // alive, and the dashboard must add exactly two.
        assertEquals(before + 2, timerThreads());
        controller.pause().stop().destroy();
        // Cancelled timer threads end asynchronously, so this polls for up to about one second, in
        // 100 tries of 10 ms.
        for (int i = 0; i < 100 && timerThreads() > before; i++) {
            Thread.sleep(10);
        }
        assertEquals(before, timerThreads());
    }
}
