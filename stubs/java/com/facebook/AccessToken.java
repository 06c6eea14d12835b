// Stand-in for the Facebook Android SDK's AccessToken (not the real library): holds only the token string.
package com.facebook;

public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
