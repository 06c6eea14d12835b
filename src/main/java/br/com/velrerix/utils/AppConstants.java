package br.com.velrerix.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Enderecos do servidor e o estado compartilhado das telas antigas (Empresas e Cupons, Curriculos).
 */
public class AppConstants {

    // URLs of the old API (StaticMethods). The search URLs already carry a query, because
    // getJsonArray appends its params with "&".
    public static String loginUrl = getBaseUrl() + "/api/v1/user/login/";
    /**
     * Filled with String.format: offset first, then limit, both %d.
     */
    public static String newsUrl = getBaseUrl() + "/api/v1/news/?offset=%d&limit=%d";
    public static String adSearchUrl = getBaseUrl() + "/api/v1/ad/search/?format=json";
    public static String couponSearchUrl = getBaseUrl() + "/api/v1/coupon/search/?format=json";
    public static String adCommentsUrl = getBaseUrl() + "/api/v1/ad_comment/";
    public static String sendEmailUrl = getBaseUrl() + "/api/v1/ad/send_email/";
    public static String couponPrintUrl = getBaseUrl() + "/coupon/print/";
    /**
     * Ends with "?" so the query parameters can be appended directly.
     */
    public static String mapsUrl = "https://maps.google.com/maps?";

    /** Set when a business search/post has answered; cleared before a new one. */
    public static boolean isSynced;
    /** Set once the business screen has loaded its lists. */
    public static boolean isLoaded;
    /** meta.total_count of the unread notifications. */
    public static long unreadNotifications;
    /** Index of the first photo tapped in an ad; -1 while none. */
    public static int selectedSubGroupId = -1;
    /** Page of the ad a coupon belongs to, or "null". */
    public static String subGroupName;
    /** Page of the ad or coupon last opened, shared and liked. */
    public static String subGroupBonusUrl;
    /** Gender value sent by the server to its label. */
    public static Map<String, String> genderLabels;

    /**
     * Read on every call, but the URL fields above copy it once at class load, so a later change
     * to the property does not reach them.
     */
    public static String getBaseUrl() {
        return System.getProperty("velrerix.base.url", "http://127.0.0.1:8000");
    }

    public static void initGenderLabels() {
        // A new map on each call; genderLabels is null until the first call.
        genderLabels = new HashMap<>();
        genderLabels.put("M", "Masculino");
        genderLabels.put("F", "Feminino");
    }

    /**
     * The id is the last segment of a resource URI: "/api/v1/ad/12/" gives "12".
     */
    public static String extractSubGroupId(String resourceUri) {
        // split drops trailing empty strings, so a trailing slash still yields the id. A text with
        // no slash comes back whole.
        String[] parts = resourceUri.split("/");
        return parts[parts.length - 1];
    }
}
