/*
 * Loads a web page, whose address comes from the "url" intent extra, into a WebView. The WebView
 * has JavaScript, zoom and fit-to-width settings, and a progress bar is hidden when the page
 * finishes. Its WebViewClient refuses any page with a certificate error: it cancels the load,
 * tells the user and closes the screen. The network check only marks the screen to finish;
 * onCreate carries on and still reads the views and starts the load.
 */
package raja.baug.trikonbaugkaraja.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import raja.baug.trikonbaugkaraja.R;

public class ActivitySpecialityDetail extends AppCompatActivity {

    WebView webView;

    ProgressBar progressBar;

    String url;

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null)
            return true;
        else
            return  false ;
    }

    public void initDetailViews(){
        // This is null when the extra is absent.
        url=getIntent().getStringExtra("url");
        webView = findViewById(R.id.wv_speciality);
        progressBar = findViewById(R.id.pb_speciality);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speciality_detail);

        if(!isNetworkAvailable()){
            finish();
            Toast.makeText(getApplicationContext(), "Please check your Network Connection",Toast.LENGTH_LONG).show();
        }

        initDetailViews();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHapticFeedbackEnabled(false);

        // Overview mode with a wide viewport zooms out, so a page wider than the screen fits its
        // width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.setWebViewClient(new SpecialityWebViewClient());
        webView.loadUrl(url);
    }

    private class SpecialityWebViewClient extends WebViewClient{
        public void onPageFinished(WebView view, String url) {
            // Nothing shown here makes the bar visible again, so it stays hidden for later
            // navigations in this WebView.
            progressBar.setVisibility(View.GONE);
        }


        // Stops loading and closes the screen when the certificate cannot be verified
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

            // cancel tells the WebView not to continue over the unverified connection; finish then
            // closes the screen.
            handler.cancel();
            Toast.makeText(getApplicationContext(), "Security Certificate of the Website comes from an Unknown Authorization Center", Toast.LENGTH_LONG).show();
            finish();

        }


    }
}
