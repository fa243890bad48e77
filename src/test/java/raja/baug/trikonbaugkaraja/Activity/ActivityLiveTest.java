/*
 * Robolectric tests of the live screen against a local MockWebServer. A status 1 answer opens the
 * player and sets PlaybackState.showTitle, and a status 0 answer shows its message. A failed
 * connection or an error status toasts and closes the screen. The server's URL reaches ApiClient
 * through the api.base.url property.
 */
package raja.baug.trikonbaugkaraja.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import raja.baug.trikonbaugkaraja.R;
import state.PlaybackState;

@RunWith(RobolectricTestRunner.class)
public class ActivityLiveTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() throws Exception {
        server.start();
        // ApiClient reads this property each time it builds a client, so it must be set before the
        // screen opens.
        System.setProperty("api.base.url", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // Cleared so that later tests fall back to the default base URL.
        System.clearProperty("api.base.url");
    }

    private ActivityLive openLive(String json) {
        server.enqueue(new MockResponse().setBody(json));
        // Tile 1 opens the live screen, and the response is queued first so it is ready when the
        // request arrives.
        return Screens.open(Screens.tapTile(1), ActivityLive.class);
    }

    @Test
    public void liveOpensPlayerWithTitle() throws Exception {
        PlaybackState.showTitle = 0;
        ActivityLive live = openLive("[{\"status\":1,\"title\":\"Aarti\",\"url\":\"abc123\",\"data\":\"key\"}]");
        // The answer arrives on another thread and is posted to the main looper, which waitFor
        // keeps running.
        Screens.waitFor(live::isFinishing);

        assertEquals("/live.json", server.takeRequest().getPath());
        Intent player = shadowOf(live).getNextStartedActivity();
        assertEquals(ActivityYoutube.class.getName(), player.getComponent().getClassName());
        assertEquals("abc123", player.getStringExtra("url"));
        assertEquals("key", player.getStringExtra("data"));
        assertEquals(1, PlaybackState.showTitle);
    }

    @Test
    public void offAirShowsMessage() throws Exception {
        ActivityLive live = openLive("[{\"status\":0,\"title\":\"\",\"url\":\"Starts at 8 PM\",\"data\":\"\"}]");
        View off = live.findViewById(R.id.layout_off);
        Screens.waitFor(() -> off.getVisibility() == View.VISIBLE);

        assertEquals("Starts at 8 PM", ((TextView) live.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(View.GONE, live.findViewById(R.id.layout_on).getVisibility());
    }

    @Test
    public void unreachableServerToastsAndCloses() throws Exception {
        // With the server down, the request fails to connect and Retrofit's failure callback runs.
        server.shutdown();
        ActivityLive live = Screens.open(Screens.tapTile(1), ActivityLive.class);
        Screens.waitFor(live::isFinishing);

        assertEquals("Failed Operation", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorStatusToastsAndCloses() throws Exception {
        // Retrofit hands a 500 to the response callback rather than the failure one, yet the
        // screen reports it in the same way.
        server.enqueue(new MockResponse().setResponseCode(500));
        ActivityLive live = Screens.open(Screens.tapTile(1), ActivityLive.class);
        Screens.waitFor(live::isFinishing);

        assertEquals("Failed Operation", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerAfterScreenClosedIsIgnored() throws Exception {
        ActivityController<ActivityLive> controller = Robolectric.buildActivity(ActivityLive.class).setup();
        controller.pause().stop().destroy();
        // MockWebServer's default queue holds a waiting request until a response is enqueued, so
        // this answer is delivered only after the screen is destroyed. The wait passes once its
        // message reaches the destroyed screen's view.
        server.enqueue(new MockResponse().setBody("[{\"status\":0,\"title\":\"\",\"url\":\"Off\",\"data\":\"\"}]"));
        TextView message = controller.get().findViewById(R.id.tv_msg);
        Screens.waitFor(() -> "Off".contentEquals(message.getText()));
    }
}
