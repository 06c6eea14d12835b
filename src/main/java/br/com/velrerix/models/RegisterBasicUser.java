package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Basic user account data sent when registering or updating a person. Fields left null are left
 * out of the JSON.
 */
public class RegisterBasicUser implements Serializable {

    private Long id;
    private String username;
    private String email;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;

    /**
     * Identifies the account by id; username and email stay null and so are left out of the JSON.
     */
    public RegisterBasicUser(Long id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /**
     * Same as the constructor above, but the email is also sent.
     */
    public RegisterBasicUser(Long id, String email, String firstName, String lastName) {
        this(id, firstName, lastName);
        this.email = email;
    }

    /**
     * Carries no id; username and email are set instead.
     */
    public RegisterBasicUser(String username, String firstName, String lastName, String email) {
        this.username = username;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }
}
