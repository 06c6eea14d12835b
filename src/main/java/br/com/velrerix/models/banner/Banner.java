package br.com.velrerix.models.banner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A home banner: its image, and the link it opens (a YouTube video when isVideo).
 */
public class Banner implements Serializable {

    private String image;
    private String url;
    /**
     * When true, url is a YouTube video link rather than a page.
     */
    @SerializedName("is_video")
    private boolean isVideo;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return isVideo;
    }
}
