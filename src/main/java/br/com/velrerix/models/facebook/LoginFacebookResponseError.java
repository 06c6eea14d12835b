package br.com.velrerix.models.facebook;

/**
 * Error body of the Facebook login when the person still has to complete the sign-up; additional
 * carries what is known of them.
 */
public class LoginFacebookResponseError {

    /**
     * Null when the error body has no additional object.
     */
    private LoginFacebookAdditional additional;

    public LoginFacebookAdditional getAdditional() {
        return additional;
    }
}
