/*
 * Holds the email and app id sent to ask for a password reset; the id goes out as app_id.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the forgotten-password request.
 */
public class ResetPassword {

    private String email;
    @SerializedName("app_id")
    private String appId;

    public ResetPassword(String email, String appId) {
        this.email = email;
        this.appId = appId;
    }
}
