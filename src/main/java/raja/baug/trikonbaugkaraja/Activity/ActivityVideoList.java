/*
 * Shows a scrolling list of video cards under a collapsing toolbar; tapping a card opens
 * ActivityYoutube to play one fixed YouTube video. Each card gets its own click listener, which
 * sends the video identifier as the "url" extra and the same constant as the "data" extra.
 * initViews binds every card and resets the shared PlaybackState.showTitle flag to 0, which
 * ActivityYoutube reads to keep its title card hidden. onCreate must inflate the layout before
 * initViews runs, and initViews must run before any listener is attached, because the listeners
 * are set on the fields it fills.
 */
package raja.baug.trikonbaugkaraja.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import state.PlaybackState;

import raja.baug.trikonbaugkaraja.R;

public class ActivityVideoList extends AppCompatActivity {

    CoordinatorLayout coordinatorLayout;
    CollapsingToolbarLayout collapsingToolbar;
    Toolbar toolbar;
    /**
     * Each card must exist in activity_video_list, because onCreate calls setOnClickListener on
     * every one of them. A card id missing from the layout leaves its field null, and the activity
     * then fails with a NullPointerException while it is being created.
     */
    CardView videoView1,videoView2,videoView3,videoView4,videoView5,videoView6,videoView7,videoView8,videoView9,videoView10,videoView11,videoView12,videoView14,interviewVideoView;

    /**
     * Looks up every view that onCreate wires. It only works after setContentView, because
     * findViewById searches the layout that is already inflated.
     */
    private void initViews(){
        coordinatorLayout = findViewById(R.id.android_coordinator_layout);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar_android_layout);
        // In #AARRGGBB form the alpha is 00, so the large title is fully transparent while the
        // toolbar is expanded; "Videos" only shows up once the toolbar collapses.
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
        collapsingToolbar.setTitle("Videos");

        videoView1= findViewById(R.id.video_view1);
        videoView2= findViewById(R.id.video_view2);
        videoView3= findViewById(R.id.video_view3);
        videoView4= findViewById(R.id.video_view4);
        videoView5= findViewById(R.id.video_view5);
        videoView6= findViewById(R.id.video_view6);
        videoView7= findViewById(R.id.video_view7);
        videoView8= findViewById(R.id.video_view8);
        videoView9= findViewById(R.id.video_view9);
        videoView10= findViewById(R.id.video_view10);
        interviewVideoView= findViewById(R.id.video_view_interview);
        videoView11= findViewById(R.id.video_view11);
        videoView12= findViewById(R.id.video_view12);
        videoView14= findViewById(R.id.video_view14);
        // PlaybackState.showTitle is static shared state. Setting it to 0 here makes
        // ActivityYoutube hide its title card for every video started from this list, even if
        // another screen set it to 1 before.
        PlaybackState.showTitle =0;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar, and the collapsing layout's title is drawn
        // on it.
        setSupportActionBar(toolbar);

        initViews();

        // Every listener follows the same pattern: an explicit Intent to ActivityYoutube carrying
        // the video identifier in "url" and the constant in "data". ActivityYoutube passes "url"
        // to loadVideo and stores "data" in its apiKey field. Adding a card means adding a field,
        // a findViewById call in initViews and a listener like this one.
        videoView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityVideoList.this, ActivityYoutube.class);
                intent.putExtra("url","YCQlDtjonGI");
                intent.putExtra("data","YOUR_YOUTUBE_API_KEY");
                startActivity(intent);
            }
        });

        videoView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityVideoList.this, ActivityYoutube.class);
                intent.putExtra("url","9Pf2H5MNoQY");
                intent.putExtra("data","YOUR_YOUTUBE_API_KEY");
                startActivity(intent);
            }
        });

        videoView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityVideoList.this, ActivityYoutube.class);
                intent.putExtra("url","hauwkIJDyTU");
                intent.putExtra("data","YOUR_YOUTUBE_API_KEY");
                startActivity(intent);
            }
        });

        videoView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityVideoList.this, ActivityYoutube.class);
                intent.putExtra("url","esUwgoZdm0E");
                intent.putExtra("data","YOUR_YOUTUBE_API_KEY");
                startActivity(intent);
            }
        });

        videoView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityVideoList.this, ActivityYoutube.class);
                intent.putExtra("url","eBzLMhLuSWU");
                intent.putExtra("data","YOUR_YOUTUBE_API_KEY");
                startActivity(intent);
            }
        });

        videoView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityVideoList.this, ActivityYoutube.class);
                intent.putExtra("url","NKJhu0CROp4");
                intent.putExtra("data","YOUR_YOUTUBE_API_KEY");
                startActivity(intent);
            }
        });

        videoView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityVideoList.this, ActivityYoutube.class);
                intent.putExtra("url","Xn-4Wh0Ywbc");
                intent.putExtra("data","YOUR_YOUTUBE_API_KEY");
                startActivity(intent);
            }
        });

        videoView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityVideoList.this, ActivityYoutube.class);
                intent.putExtra("url","KSjWyXRt29E");
                intent.putExtra("data","YOUR_YOUTUBE_API_KEY");
                startActivity(intent);
            }
        });

        videoView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityVideoList.this, ActivityYoutube.class);
                intent.putExtra("url","143cqtmqcTM");
                intent.putExtra("data","YOUR_YOUTUBE_API_KEY");
                startActivity(intent);
            }
        });

        videoView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityVideoList.this, ActivityYoutube.class);
                intent.putExtra("url","ULsFmg4jbv8");
                intent.putExtra("data","YOUR_YOUTUBE_API_KEY");
                startActivity(intent);
            }
        });


        // The interview card is wired the same way as the numbered cards; only its view id and
        // video identifier differ.
        interviewVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityVideoList.this, ActivityYoutube.class);
                intent.putExtra("url","JiM-ZMtl6rk");
                intent.putExtra("data","YOUR_YOUTUBE_API_KEY");
                startActivity(intent);
            }
        });


        // The numbered listeners continue after the interview card; the order in which they are
        // attached has no effect on behaviour.
        videoView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityVideoList.this, ActivityYoutube.class);
                intent.putExtra("url","pTVygNVjVVU");
                intent.putExtra("data","YOUR_YOUTUBE_API_KEY");
                startActivity(intent);
            }
        });

        videoView12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityVideoList.this, ActivityYoutube.class);
                intent.putExtra("url","P3p18aHa-1o");
                intent.putExtra("data","YOUR_YOUTUBE_API_KEY");
                startActivity(intent);
            }
        });

        // The last card is handled the same way; its field, videoView14, is bound in initViews
        // like the others.
        videoView14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ActivityVideoList.this, ActivityYoutube.class);
                intent.putExtra("url","uehvCHy6ZX8");
                intent.putExtra("data","YOUR_YOUTUBE_API_KEY");
                startActivity(intent);
            }
        });
    }
}
