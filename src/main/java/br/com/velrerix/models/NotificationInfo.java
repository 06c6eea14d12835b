package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

/**
 * Content of a notification; sendDate comes as yyyy-MM-dd'T'HH:mm:ss.
 */
public class NotificationInfo {

    public String title;
    public String content;
    /**
     * Kept as raw text; its pattern carries no time zone.
     */
    @SerializedName("send_date")
    public String sendDate;
}
