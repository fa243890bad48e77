/*
 * Robolectric tests of the video screens. The list's cards each open ActivityYoutube with a
 * distinct id, and the player page loads that video once its script reports ready.
 * ActivityVideoPlayer plays, downloads and shares videos, with downloads served by a local
 * MockWebServer after the player's videoUrl is overwritten. A share tap made before the file
 * exists starts a download, and pendingAction stays set until that download ends, which the tests
 * wait on.
 */
package raja.baug.trikonbaugkaraja.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

import raja.baug.trikonbaugkaraja.R;
import state.PlaybackState;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * Every card's view id, in the order tapped; the first card's id is checked by value, so the
     * first entry matters.
     */
    private static final int[] CARDS = {R.id.video_view1, R.id.video_view2, R.id.video_view3, R.id.video_view4,
            R.id.video_view5, R.id.video_view6, R.id.video_view7, R.id.video_view8, R.id.video_view9,
            R.id.video_view10, R.id.video_view_interview, R.id.video_view11, R.id.video_view12, R.id.video_view14};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used only by the download tests, but the teardown shuts it down after every test.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void forgetSharedFolders() throws Exception {
        // FileProvider keeps the folders it resolved for the whole JVM, but each test has its own storage.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static field, so it is opened by reflection and read with a null
        // receiver.
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void eachVideoCardOpensPlayerWithItsId() {
        // Set to 1 first, so the final assertion proves that opening the list cleared it.
        PlaybackState.showTitle = 1;
        ActivityVideoList list = Screens.open(Screens.tapTile(3), ActivityVideoList.class);
        Set<String> ids = new LinkedHashSet<>();
        for (int card : CARDS) {
            list.findViewById(card).performClick();
            // Each click's intent is read back at once, so every intent is matched to its own
            // card.
            Intent player = shadowOf(list).getNextStartedActivity();
            assertEquals(ActivityYoutube.class.getName(), player.getComponent().getClassName());
            assertEquals("YOUR_YOUTUBE_API_KEY", player.getStringExtra("data"));
            ids.add(player.getStringExtra("url"));
        }
        // The set keeps insertion order and drops duplicates, so 14 proves that every card sends a
        // different id and that the iterator yields the first card's id.
        assertEquals(14, ids.size());
        assertEquals("YCQlDtjonGI", ids.iterator().next());
        assertEquals(0, PlaybackState.showTitle);
    }

    /**
     * Depth-first search for the first WebView inside the player view. The loop condition stops at
     * leaf views, and null means none was found.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void youtubePlayerLoadsVideoWhenReady() {
        // With showTitle at 0 the title card must be hidden.
        PlaybackState.showTitle = 0;
        Intent intent = new Intent(app, ActivityYoutube.class).putExtra("url", "abc123").putExtra("data", "key");
        ActivityYoutube activity = Robolectric.buildActivity(ActivityYoutube.class, intent).setup().get();
        int flags = activity.getWindow().getAttributes().flags;
        // Both flags are masked out of the window's flags, so any other flags that are set do not
        // matter.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        assertEquals(View.GONE, activity.findViewById(R.id.cv_title).getVisibility());

        // The player waits for a network, then the page's script reports that it is ready.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        // Runs the work that the network callbacks posted, after which the player has loaded its
        // HTML page.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView webView = shadowOf(findWebView(activity.findViewById(R.id.youtube_player_view)));
        String page = webView.getLastLoadDataWithBaseURL().data;
        // The page must carry controls 1 and rel 0 among its player variables.
        assertTrue(page.contains("\"controls\":1") && page.contains("\"rel\":0"));
        // The bridge is the object registered on the WebView under that name, and calling its
        // ready methods by hand does what the page's script would do.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) webView.getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        shadowOf(Looper.getMainLooper()).idle();

        // Once ready, the player loads the intent's url extra from 0.0 seconds through a
        // javascript: URL.
        assertEquals("javascript:loadVideo('abc123',0.0)", webView.getLastLoadedUrl());
    }

    @Test
    public void youtubeShowsTitleForLiveStream() {
        PlaybackState.showTitle = 1;
        // Built with no intent extras at all, and only the title card's visibility is checked.
        ActivityYoutube activity = Robolectric.buildActivity(ActivityYoutube.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_title).getVisibility());
    }

    private ActivityVideoPlayer openPlayer(String video) {
        // The video extra picks the clip by number; for example, "2" plays PROMO2.mp4 from the
        // media host.
        Intent intent = new Intent(app, ActivityVideoPlayer.class).putExtra("video", video);
        return Robolectric.buildActivity(ActivityVideoPlayer.class, intent).setup().get();
    }

    private File savedFile(String name) {
        // Where the player saves downloads: a folder named after app_name under external storage.
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/" + name);
    }

    @Test
    public void videoPlayerPlaysChosenVideoAndAsksStoragePermission() {
        ActivityVideoPlayer player = openPlayer("2");
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.fullscreenVideoView));
        assertEquals("http://media.example/videos/PROMO2.mp4", video.getVideoURIString());
        // Playback starts at once, and the storage permission is requested because it has not been
        // granted.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** Serves the video's answer from this machine in place of the outside host. */
    private ActivityVideoPlayer openServedPlayer(MockResponse answer) throws Exception {
        // Granted first so that the download runs without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.enqueue(answer);
        ActivityVideoPlayer player = openPlayer("1");
        // Replaced after setup, so the video view keeps its first address and only downloads
        // started after this point fetch from the local server.
        player.videoUrl = server.url("/videos/PROMO1.mp4").toString();
        return player;
    }

    @Test
    public void downloadSavesVideoAndReports() throws Exception {
        ActivityVideoPlayer player = openServedPlayer(new MockResponse().setBody("small video"));
        player.findViewById(R.id.layout_download).performClick();
        // The download runs off the main thread, and the completion toast is the signal that it
        // has finished.
        Screens.waitFor(() -> "Download Completed".equals(ShadowToast.getTextOfLatestToast()));

        File saved = savedFile("Promo1.mp4");
        assertEquals("small video", new String(Files.readAllBytes(saved.toPath())));
        assertEquals("Video is Downloading.",
                player.notificationBuilder.build().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        // The saved file is announced to the media scanner by a broadcast that carries its file
        // URI.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }

    @Test
    public void failedDownloadReportsAndLeavesNoFile() throws Exception {
        ActivityVideoPlayer player = openServedPlayer(new MockResponse().setResponseCode(404));
        // Share on a missing file starts a download, and pendingAction returns to 0 when that
        // download ends, here with a 404.
        player.findViewById(R.id.layout_share).performClick();
        Screens.waitFor(() -> player.pendingAction == 0);

        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(savedFile("Promo1.mp4").exists());
        // A failed download leaves no partial file and starts no share.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Shared files go out as content URIs, which other apps may read on Android 7 and later. */
    private String sharedFile(Intent send) {
        // Reads the file's display name and size back through the content resolver, so the result
        // shows which file was shared and how many bytes it holds.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (Cursor file = app.getContentResolver().query(uri, null, null, null, null)) {
            file.moveToFirst();
            return file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)) + " " + file.getLong(file.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    @Test
    public void shareAndWhatsappTappedBeforeDownloadShareWhenItCompletes() throws Exception {
        ActivityVideoPlayer player = openServedPlayer(new MockResponse().setBody("small video"));
        // Tapped before any file exists, so the share waits for the download and then targets that
        // app's package directly.
        player.findViewById(R.id.layout_whatsapp).performClick();
        Screens.waitFor(() -> player.pendingAction == 0);
        Intent whatsapp = shadowOf(player).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The saved name plus 11, the byte length of "small video".
        assertEquals("Promo1.mp4 11", sharedFile(whatsapp));

        // The file is deleted so that the share tap downloads again, and a second response is
        // queued because each request uses up one.
        assertTrue(savedFile("Promo1.mp4").delete());
        server.enqueue(new MockResponse().setBody("small video"));
        player.findViewById(R.id.layout_share).performClick();
        Screens.waitFor(() -> player.pendingAction == 0);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Promo1.mp4 11", sharedFile(send));
    }

    @Test
    public void savedVideoIsSharedAtOnceAndMissingWhatsappToasts() throws Exception {
        ActivityVideoPlayer player = openPlayer("3");
        File saved = savedFile("CmSpeech.mp4");
        saved.getParentFile().mkdirs();
        // A one-byte file is already on disk, so share uses it at once with no download and no
        // server.
        Files.write(saved.toPath(), new byte[] {1});

        player.findViewById(R.id.layout_share).performClick();
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("CmSpeech.mp4 1", sharedFile(send));

        // From here on, startActivity throws when no activity resolves the intent, so the
        // messaging app counts as not installed.
        shadowOf(app).checkActivities(true);
        player.findViewById(R.id.layout_whatsapp).performClick();
        assertEquals("Whatsapp not Installed", ShadowToast.getTextOfLatestToast());
    }
}
