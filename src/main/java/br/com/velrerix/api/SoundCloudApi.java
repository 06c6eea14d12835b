/*
 * Retrofit endpoint that resolves a SoundCloud URL through resolve.json, sending the URL and
 * client id as query parameters.
 */
package br.com.velrerix.api;

import br.com.velrerix.models.SoundCloudResolveResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SoundCloudApi {
    @GET("/resolve.json")
    Call<SoundCloudResolveResponse> getChannelList(@Query("url") String url,
                                                   @Query("client_id") String clientID);
}
