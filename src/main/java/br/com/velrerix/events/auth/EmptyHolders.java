/*
 * Declares two empty holder types that carry no data beyond their class.
 */
package br.com.velrerix.events.auth;

public class EmptyHolders {

    public class OneSignalIdUpdate {
    }

    public class UserRefresh {
    }

}
