/*
 * Asks the server whether the live stream is on, then either hands off to the player screen or
 * shows an offline panel. Without a network, onCreate closes the screen at once. Otherwise it
 * builds the views and a non-cancelable progress dialog, shows the dialog and starts an
 * asynchronous Retrofit call. Only the first item of the returned list is read. The dialog is
 * dismissed when the answer arrives, and onDestroy also dismisses it and nulls it so a late
 * callback skips it.
 */
package raja.baug.trikonbaugkaraja.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import api.ApiClient;
import api.LiveService;

import model.LiveItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import state.PlaybackState;

import java.util.List;

import raja.baug.trikonbaugkaraja.R;

public class ActivityLive extends AppCompatActivity {

    ProgressDialog progressDialog;
    LinearLayout onLayout,offLayout;
    TextView messageText;


    /**
     * A non-null active network means some network is up, not that the server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null)
            return true;
        else
            return false;
    }

    /**
     * Set from the first item's title only when the stream is on.
     */
    String liveTitle="";

    // Opens the live stream when it is on, otherwise shows the server's message
    public void fetchLiveStatus() {
        // Retrofit runs the request off the main thread and delivers both callbacks on the main
        // thread on Android, so they can touch views directly.
        ApiClient.getClient().create(LiveService.class)
                .getLiveStatus()
                .enqueue(new Callback<List<LiveItem>>() {
                    @Override
                    public void onFailure(Call<List<LiveItem>> call, Throwable t) {
                        // This path covers transport errors and the empty or error responses
                        // forwarded from onResponse. In every case the screen closes.
                        Toast.makeText(getApplicationContext(), "Failed Operation", Toast.LENGTH_LONG).show();
                        finish();
                        // Null once onDestroy has run, when the answer comes after the screen closed.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }


                    }

                    @Override
                    public void onResponse(Call<List<LiveItem>> call, Response<List<LiveItem>> response) {

                        // An error status (no body) or an empty list is a failed operation.
                        if (response.body() == null || response.body().isEmpty()) {
                            onFailure(call, new Exception("No live status: HTTP " + response.code()));
                            return;
                        }
                        // Only status 1 counts as live. For example, a first item with status 0 or
                        // 2 takes the offline branch.
                        if (response.body().get(0).getStatus()==1) {

                            onLayout.setVisibility(View.VISIBLE);
                            offLayout.setVisibility(View.GONE);
                            liveTitle=response.body().get(0).getTitle();
                            PlaybackState.showTitle=1;

                            Intent intent = new Intent(ActivityLive.this, ActivityYoutube.class);
                            intent.putExtra("url", response.body().get(0).getUrl());
                            intent.putExtra("data",response.body().get(0).getData());
                            startActivity(intent);
                            // Closing this screen means back from the player skips the status
                            // screen.
                            finish();
                        }

                        else {
                            onLayout.setVisibility(View.GONE);
                            offLayout.setVisibility(View.VISIBLE);
                            // The first item's url is shown as the message. The "" concatenation
                            // turns a null url into the text "null".
                            messageText.setText(""+response.body().get(0).getUrl());
                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                    }
                });

    }

    public void initLiveViews() {
        messageText=findViewById(R.id.tv_msg);
        offLayout = findViewById(R.id.layout_off);
        onLayout = findViewById(R.id.layout_on);
        // The dialog is created here, so initLiveViews must run before progressDialog.show and
        // fetchLiveStatus. Non-cancelable means the user cannot dismiss it while the request is
        // pending.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait..!");
        progressDialog.setCancelable(false);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        setTitle("Live Darshan");

        // The else branch keeps the views and request from being set up once the screen is
        // closing.
        if(!isNetworkAvailable()){
            finish();
            Toast.makeText(getApplicationContext(), "Please check your Network Connection",Toast.LENGTH_LONG).show();
        }

        else {

            // This only catches exceptions thrown while the call is being set up. Errors from the
            // request arrive in onFailure instead.
            try {
                initLiveViews();
                progressDialog.show();
                fetchLiveStatus();
            }
            catch (Exception e){

                Toast.makeText(getApplicationContext(), "Something went wrong..!", Toast.LENGTH_SHORT).show();
                finish();
            }

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is null when the no-network path skipped initLiveViews.
        if (progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


}
