package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

/**
 * A streaming channel: the stream URL plays it, the url is the page that is shared.
 */
public class MultiplierLive {

    private String name;
    private String description;
    private String url;
    @SerializedName("stream_url")
    private String streamUrl;
    @SerializedName("is_live")
    private boolean isLive;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    /**
     * This is the URL that plays; getUrl is the page to share, so the two must not be swapped.
     */
    public String getStreamUrl() {
        return streamUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * False when is_live is missing from the JSON.
     */
    public boolean isLive() {
        return isLive;
    }
}
