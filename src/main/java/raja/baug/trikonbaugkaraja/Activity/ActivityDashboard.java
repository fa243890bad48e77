/*
 * Builds the home screen: a collapsing toolbar, a banner pager that slides by itself, and a grid
 * of ten menu tiles that open other screens or a share chooser. The order in onCreate matters:
 * createBannerList must fill banners before setupBanner reads it. setupBanner starts a 5 s Timer,
 * and onCreate starts a second 3 s Timer. Both post a slide step to a main-thread Handler, since a
 * Timer runs on its own thread and cannot touch the pager. Both steps and the page-change listener
 * share the static currentPage and pageCount, and onDestroy cancels both timers.
 */
package raja.baug.trikonbaugkaraja.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import raja.baug.trikonbaugkaraja.R;

import adapter.MenuGridAdapter;
import model.BannerItem;

public class ActivityDashboard extends AppCompatActivity {
    CoordinatorLayout coordinatorLayout;
    CollapsingToolbarLayout collapsingToolbar;
    Toolbar toolbar;
    GridView menuGrid;
    /**
     * Must be set before setupBanner, which passes it to the pager adapter and takes pageCount
     * from its size.
     */
    private ArrayList<BannerItem> banners;
    /**
     * True only in the two seconds after a first back press.
     */
    boolean exitPressed = false;

    /**
     * Parallel to menuIcons: index i of each is grid tile i, and the click listener maps those
     * same indices to screens. Reordering one array means reordering the other and the position
     * checks.
     */
    public static String[] menuTitles = {"Programs","Live Darshan","Speciality","Video","Invitation","Donation","Sponsers","About Us","Contact US","Share"};

    public static int[] menuIcons = {R.mipmap.ic_programs, R.mipmap.ic_live, R.mipmap.ic_speciality,
            R.mipmap.ic_video, R.mipmap.ic_invitation, R.mipmap.ic_donation, R.mipmap.ic_sponsers, R.mipmap.ic_about, R.mipmap.ic_contact, R.mipmap.ic_share};

    /**
     * Holds 13 images, but createBannerList reads only indices 0 to 6.
     */
    private int[] bannerImages = {R.drawable.banner1,R.drawable.banner2,R.drawable.banner19,R.drawable.banner4,R.drawable.banner191,R.drawable.banner15,R.drawable.banner14,R.drawable.banner6,R.drawable.banner7,R.drawable.banner8,R.drawable.banner9,R.drawable.banner10,R.drawable.banner11};

    private void setupBanner(){
        bannerPager = findViewById(R.id.pager);
        bannerPager.setAdapter(new adapter.BannerPagerAdapter(ActivityDashboard.this,banners));
        CirclePageIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(bannerPager);
        // Converts 5 dp to pixels, so a density of 2.0 gives a 10 px dot radius.
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(5 * density);

        // With the current list, this is 7.
        pageCount = banners.size();

        final Handler handler = new Handler();

        // Advances the banner, wrapping back to the first page
        final Runnable slideRunnable = new Runnable() {
            @Override
            public void run() {
                // Post-increment shows the current page and then advances the counter. With
                // pageCount 7, after index 6 is shown currentPage is 7, so the next run resets it
                // to 0.
                if (currentPage == pageCount) {
                    currentPage = 0;
                }
                bannerPager.setCurrentItem(currentPage++, true);
            }
        };


        // The first slide comes 5000 ms after setup, then every 5000 ms.
        slideTimer = new Timer();

        slideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(slideRunnable);
            }
        }, 5000, 5000);

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Stores the position passed to onPageSelected as currentPage, so the next timed
                // slide continues from there.
                currentPage = pos;
            }
        });

    }

    /**
     * These are static, so both timers and the listener share them. A later instance of this
     * screen starts from whatever value the previous one left behind.
     */
    private static int pageCount;
    private static int currentPage;


    private ViewPager bannerPager;

    // Both slide timers, cancelled in onDestroy so their threads end with the screen.
    private Timer slideTimer, quickSlideTimer;

    private void setupToolbar(){
        coordinatorLayout=findViewById(R.id.android_coordinator_layout);
        collapsingToolbar=findViewById(R.id.collapsing_toolbar_android_layout);
        // Alpha 00 makes the title invisible while the toolbar is expanded, so it shows only when
        // collapsed.
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
        collapsingToolbar.setTitle("Trikon Baug ka Raja");
    }

    private ArrayList<BannerItem> createBannerList(){

        ArrayList<BannerItem>items = new ArrayList<>();
        // The bound 7 must stay at or below bannerImages.length (13), or indexing throws.
        for (int i = 0; i < 7; i += 1) {
            BannerItem item = new BannerItem();
            item.setImage(bannerImages[i]);
            items.add(item);
        }
        return items;
    }

    // Requires a second back press within two seconds to exit
    @Override
    public void onBackPressed() {
        // A second press inside the window falls through to the default back action.
        if (exitPressed) {
            super.onBackPressed();
            return;
        }
        this.exitPressed = true;
        Snackbar.make(findViewById(android.R.id.content), "Please click BACK again to exit", Snackbar.LENGTH_LONG).show();

        // Clears the flag after 2000 ms, so a later press starts a new window.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPressed = false;

            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        banners=createBannerList();
        setupBanner();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        menuGrid = findViewById(R.id.grid);
        menuGrid.setAdapter(new MenuGridAdapter(ActivityDashboard.this,menuTitles,menuIcons));

        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The positions follow menuTitles. For example, 0 is Programs and 7 is About Us.
                if (position == 0) {
                    Intent intent1=new Intent(ActivityDashboard.this,ActivityProgramList.class);
                    startActivity(intent1);
                }
                if(position==1){
                    Intent intent1=new Intent(ActivityDashboard.this,ActivityLive.class);
                    startActivity(intent1);
                }
                // Only this tile passes an extra: "from" set to 0.
                if (position == 4) {
                    Intent intent1=new Intent(ActivityDashboard.this,InvitationActivity.class);
                    intent1.putExtra("from",0);
                    startActivity(intent1);
                }
                if (position == 3) {
                    Intent intent1=new Intent(ActivityDashboard.this,ActivityVideoList.class);
                    startActivity(intent1);
                }
                if (position == 2) {
                    Intent intent1=new Intent(ActivityDashboard.this,Activitylistpeciality.class);
                    startActivity(intent1);
                }
                if (position == 5) {
                    Intent intent1=new Intent(ActivityDashboard.this,ActivityDonation.class);
                    startActivity(intent1);
                }
                if (position == 6) {
                    Intent intent1=new Intent(ActivityDashboard.this,SponserActivity.class);
                    startActivity(intent1);
                }
                if (position == 7) {
                    Intent intent1=new Intent(ActivityDashboard.this,ActivityAbout.class);
                    startActivity(intent1);
                }
                if (position == 8) {
                    Intent intent1=new Intent(ActivityDashboard.this,ActivityContact.class);
                    startActivity(intent1);
                }
                // The Share tile starts no screen of its own. It wraps a plain-text send intent in
                // a chooser.
                if (position == 9) {

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Download The Trikon Baug Ka Raja App from Playstore: https://play.google.com/store/apps/details?id=raja.baug.trikonbaugkaraja");
                    startActivity(Intent.createChooser(sendIntent, "Share App"));
                }



            }
        });



        setupToolbar();

        final Handler handler = new Handler();

        // Uses the same wrap logic on the same static counter, so each tick of either timer moves
        // one page forward. At 15 s both fire and two steps are posted.
        final Runnable slideRunnable = new Runnable() {
            @Override
            public void run() {
                if (currentPage == pageCount) {
                    currentPage = 0;
                }
                bannerPager.setCurrentItem(currentPage++, true);
            }
        };


        // This timer runs every 3000 ms, on top of the 5000 ms timer from setupBanner.
        quickSlideTimer = new Timer();

        quickSlideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(slideRunnable);
            }
        }, 3000, 3000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without these cancels, both Timer threads would keep posting slides to the pager of a
        // destroyed screen.
        slideTimer.cancel();
        quickSlideTimer.cancel();
    }
}
