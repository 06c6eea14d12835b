/*
 * Read-only user account data filled by Gson from snake_case keys and exposed through getters.
 * isActive is a primitive boolean, so it reads false when its key is missing, while id is a Long
 * and stays null.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    @SerializedName("date_joined")
    private String dateJoined;
    private String email;
    @SerializedName("first_name")
    private String firstName;
    private Long id;
    @SerializedName("is_active")
    private boolean isActive;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("resource_uri")
    private String resourceUri;
    @SerializedName("username")
    private String userName;

    public String getDateJoined() {
        return dateJoined;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public Long getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isActive() {
        return isActive;
    }

}
