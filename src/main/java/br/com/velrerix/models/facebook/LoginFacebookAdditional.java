/*
 * Holds the e-mail and name known from a Facebook login error.
 */
package br.com.velrerix.models.facebook;

public class LoginFacebookAdditional {

    private String email;
    private String name;

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }
}
