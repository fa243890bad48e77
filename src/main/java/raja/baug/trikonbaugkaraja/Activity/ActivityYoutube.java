/*
 * Plays a single YouTube video full screen, with the screen kept on, using the
 * android-youtube-player IFrame player. initPlayer reads the video identifier from the "url" extra
 * and the "data" extra into apiKey. It then initializes the player by hand with custom options,
 * loads the video once the player is ready, and shows or hides the title card from the shared
 * PlaybackState.showTitle flag.
 */
package raja.baug.trikonbaugkaraja.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import raja.baug.trikonbaugkaraja.R;

import state.PlaybackState;

public class ActivityYoutube extends AppCompatActivity {

    YouTubePlayerView youTubePlayerView;
    CardView titleCard;
    String apiKey,videoId;

    public void initPlayer(){
        apiKey = getIntent().getStringExtra("data");
        videoId=getIntent().getStringExtra("url");
        titleCard=findViewById(R.id.cv_title);
        titleCard.setVisibility(View.GONE);
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Automatic initialization is turned off because initialize is called explicitly below
        // with custom options. The library rejects a manual initialize while automatic
        // initialization is still enabled.
        youTubePlayerView.setEnableAutomaticInitialization(false);
        // As a lifecycle observer, the player view follows this activity's lifecycle, so playback
        // is paused and the player released along with it.
        getLifecycle().addObserver(youTubePlayerView);
        // controls(1) shows the player's own controls. rel(0) makes the IFrame player suggest
        // related videos only from the same channel.
        IFramePlayerOptions options = new IFramePlayerOptions.Builder()
                .controls(1)
                .rel(0)
                .build();
        // Both callbacks are empty, so the player's fullscreen button does nothing here.
        youTubePlayerView.addFullscreenListener(new FullscreenListener() {
            @Override
            public void onExitFullscreen() {
            }
            @Override
            public void onEnterFullscreen(View view, Function0<Unit> fullscreenViewContainer) {
            }
        });

        // Every callback is empty; the listener only satisfies initialize. The video is started
        // from the ready callback below, not from onReady.
        YouTubePlayerListener playerListener = new YouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {

            }

            @Override
            public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {

            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {

            }

            @Override
            public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {

            }

            @Override
            public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {

            }

            @Override
            public void onApiChange(YouTubePlayer youTubePlayer) {

            }

            @Override
            public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {

            }

            @Override
            public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float loadedFraction) {

            }

            @Override
            public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {

            }

            @Override
            public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality quality) {

            }
        };
        youTubePlayerView.initialize(playerListener,options);
        // Runs once the player is ready. loadVideo starts playing the video from 0 seconds.
        youTubePlayerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
            @Override
            public void onYouTubePlayer(YouTubePlayer youTubePlayer) {
                youTubePlayer.loadVideo(videoId, 0.0F);
            }
        });

        // ActivityVideoList sets showTitle to 0, so the card stays hidden for videos opened from
        // there; it was already set to GONE above.
        if (PlaybackState.showTitle==1){
            titleCard.setVisibility(View.VISIBLE);
        }else{
            titleCard.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar has to be removed before setContentView installs the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN hides the status bar, and FLAG_KEEP_SCREEN_ON stops the display from
        // sleeping while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_youtube);
        initPlayer();

    }
}
