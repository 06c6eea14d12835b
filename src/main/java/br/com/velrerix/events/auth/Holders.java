/*
 * Declares two empty holder types that carry no data beyond their class.
 */
package br.com.velrerix.events.auth;

public class Holders {

    public class BannerCacheClear {
    }

    public class BannerCacheRequest {
    }
}
