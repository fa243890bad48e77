/*
 * Shows the donation screen with a collapsing toolbar and one button that hands off to an external
 * payment app. The click handler asks the package manager for that app's launch intent and starts
 * it. If the app is missing, it shows a toast and opens the app's store page as a web link
 * instead. Any exception on that path shows an error toast and closes this screen.
 */
package raja.baug.trikonbaugkaraja.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import raja.baug.trikonbaugkaraja.R;

public class ActivityDonation extends AppCompatActivity {

    Toolbar toolbar;
    CoordinatorLayout coordinatorLayout;
    CollapsingToolbarLayout collapsingToolbar;
    LinearLayout paytmButton;

    private void initDonationViews(){
        coordinatorLayout=findViewById(R.id.android_coordinator_layout);
        collapsingToolbar=findViewById(R.id.collapsing_toolbar_android_layout);
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
        collapsingToolbar.setTitle("Donation");
        paytmButton=findViewById(R.id.paytm);
        // Opens PayTm if installed, otherwise its Play Store page
        paytmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher activity.
                    Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("net.one97.paytm");
                    if (null != intent)
                        getApplicationContext().startActivity(intent);
                    else {
                        Toast.makeText(getApplicationContext(), "Install PayTm on your device", Toast.LENGTH_SHORT).show();
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=net.one97.paytm"));
                        // This throws if no installed app can open the https link, and the catch
                        // below handles it.
                        startActivity(intent);
                    }
                }
                catch (Exception e){
                    // Closing the screen here means a failed hand-off leaves the user on the
                    // previous screen.
                    Toast.makeText(getApplicationContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initDonationViews();
    }
}
