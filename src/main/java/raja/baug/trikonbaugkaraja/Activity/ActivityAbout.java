package raja.baug.trikonbaugkaraja.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import raja.baug.trikonbaugkaraja.R;

/**
 * Static screen that shows a fixed About text in a WebView under a collapsing toolbar.
 */
public class ActivityAbout extends AppCompatActivity {

    Toolbar toolbar;
    WebView webView;
    CoordinatorLayout coordinatorLayout;
    CollapsingToolbarLayout collapsingToolbar;

    private void initAboutViews(){
        coordinatorLayout=findViewById(R.id.android_coordinator_layout);
        collapsingToolbar=findViewById(R.id.collapsing_toolbar_android_layout);
        // Alpha 00 makes the expanded title fully transparent, so the title is seen only once the
        // toolbar collapses.
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
        collapsingToolbar.setTitle("About Us");
        webView=findViewById(R.id.wv_about);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initAboutViews();
        setTitle("About US");

        // The HTML is inline, justified at 15px in grey, so nothing is fetched over the network. loadData
        // reads it as a URL, so its # is written %23, else the rest would be taken as a fragment.
        webView.loadData("<html><body align=\"justify\" style=\"font-size:15px; color:%23747474\" >Mr. RAVI MEHTA the Founder and President of Example Community Trust conceived with the idea and took efforts to fulfill Ganpati Mahotsav 2018 TRIKONBAUG KA RAJA a successful festival in Rajkot district. </br></br>Today “TRIKONBAUGH KA RAJA is the popular name in “RAJKOT and SAURASHTRA”. With the consistent efforts of RAVI MEHTA with the support of the Example Community Trust Members and associates with the local residents, Ganpati Mahotsav TRIKONBAUG KA RAJA a successful festival in Rajkot district.", "text/html", "utf-8");
        // Consume long clicks so the text cannot be selected
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return  true;
            }
        });
        // Must follow setOnLongClickListener, because setting a long-click listener turns
        // long-clickable back on.
        webView.setLongClickable(false);
    }
}
