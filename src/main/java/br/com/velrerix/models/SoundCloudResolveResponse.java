/*
 * Gson target with one field, read from the JSON key stream_url.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

public class SoundCloudResolveResponse {

    @SerializedName("stream_url")
    public String streamUrl;

}
