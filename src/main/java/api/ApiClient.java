/*
 * Creates a fresh Retrofit instance on every getClient call and reads the base URL property at
 * that moment, so a test can point it elsewhere just before the call. Responses are parsed by
 * Gson.
 */
package api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the live-status server. Its base URL is the system property
 * api.base.url, or the placeholder host when that is not set.
 */
public class ApiClient {

    public static final String DEFAULT_BASE_URL = "http://live.trikonbaugkaraja.example/api/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks touch views, so they run on the main thread, as on Android.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
