package raja.baug.trikonbaugkaraja.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import k2.e_2;

import l2.d_2;

import m2.a_2;

import r2.k_2;

import raja.baug.trikonbaugkaraja.R;

import state.PlaybackState;

/**
 * Plays the video whose id arrives in the "url" extra, set by ActivityVideoList.
 */
public class ActivityYoutube extends AppCompatActivity {

    YouTubePlayerView youTubePlayerView;
    CardView titleCard;
    String apiKey,videoId;

    public void initPlayer(){
        apiKey = getIntent().getStringExtra("data");
        videoId=getIntent().getStringExtra("url");
        titleCard=findViewById(R.id.cv_title);
        // The card starts hidden and is made visible below only when PlaybackState.showTitle is 1.
        titleCard.setVisibility(View.GONE);
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // With automatic initialization off, the view does not initialize itself, leaving
        // initialization to the calls below.
        youTubePlayerView.setEnableAutomaticInitialization(false);
        // Registering the view as a lifecycle observer lets it follow the activity's lifecycle.
        getLifecycle().addObserver(youTubePlayerView);
        a_2 options = new a_2.a_3()
                .d(1)
                .e(0)
                .c();
        youTubePlayerView.j(new l2.b_2() {
            @Override
            public void a() {
            }
            @Override
            public void b(View view, b3.a_2<k_2> fullscreenViewContainer) {
            }
        });

        // Every callback here is empty.
        d_2 mNoLinksYouTubeListener = new d_2() {
            @Override
            public void a(e_2 youTubePlayer) {

            }

            @Override
            public void b(e_2 youTubePlayer, k2.a_2 playbackRate) {

            }

            @Override
            public void c(e_2 youTubePlayer, k2.d_2 state) {

            }

            @Override
            public void d(e_2 youTubePlayer, float second) {

            }

            @Override
            public void e(e_2 youTubePlayer, String videoId) {

            }

            @Override
            public void f(e_2 youTubePlayer) {

            }

            @Override
            public void g(e_2 youTubePlayer, k2.c_2 error) {

            }

            @Override
            public void h(e_2 youTubePlayer, float loadedFraction) {

            }

            @Override
            public void i(e_2 youTubePlayer, float duration) {

            }

            @Override
            public void j(e_2 youTubePlayer, k2.b_2 quality) {

            }
        };
        youTubePlayerView.l(mNoLinksYouTubeListener,options);
        youTubePlayerView.k(new l2.a_2() {
            @Override
            public void f(e_2 youTubePlayer) {
                // videoId is the "url" extra read in initPlayer.
                youTubePlayer.c(videoId, 0.0F);
            }
        });

        if (PlaybackState.showTitle==1){
            titleCard.setVisibility(View.VISIBLE);
        }else{
            titleCard.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Playback runs full screen, and the screen stays on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_youtube);
        initPlayer();

    }
}
