/*
 * A read-only preach entry filled from JSON; since it has only getters, each field keeps what the
 * API sent. The audio and video links come from url_audio and url_video.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

/**
 * A preach as listed by the API; the screens copy it into a Preach.
 */
public class WordsObject {

    /**
     * An Integer rather than an int, so a missing id stays null instead of becoming 0.
     */
    private Integer id;
    private String title;
    private String author;
    private String description;
    private String text;
    private String image;
    @SerializedName("url_audio")
    private String urlAudio;
    @SerializedName("url_video")
    private String urlVideo;

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlAudio() {
        return urlAudio;
    }

    public String getUrlVideo() {
        return urlVideo;
    }
}
