package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

/**
 * A notification sent to the user, with its read state.
 */
public class Notification {

    /**
     * Boxed, so an id missing from the JSON stays null rather than 0.
     */
    public Long id;
    @SerializedName("was_read")
    public boolean wasRead;
    @SerializedName("notification")
    public NotificationInfo notificationInfo;
}
