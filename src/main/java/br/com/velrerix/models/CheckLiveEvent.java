package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the channel check: whether any channel is live now.
 */
public class CheckLiveEvent {

    /**
     * A missing has_live field leaves this false.
     */
    @SerializedName("has_live")
    public boolean hasLive;
}
