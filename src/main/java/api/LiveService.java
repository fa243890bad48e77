/*
 * Declares one GET of live.json, resolved against ApiClient's base URL and parsed into LiveItem
 * objects.
 */
package api;

import java.util.List;

import model.LiveItem;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The live-status server: a JSON list whose first item tells whether the stream is on.
 */
public interface LiveService {

    @GET("live.json")
    Call<List<LiveItem>> getLiveStatus();
}
