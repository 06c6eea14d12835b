/*
 * Read-only description of a subgroup, its promotional links, its audio and push service settings
 * and its category list. Gson fills it through the SerializedName keys, and callers read it
 * through getters; there are no setters. Being Serializable, it can be stored or passed whole.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubGroupNew implements Serializable {

    private String group;
    private Integer id;

    private String name;

    @SerializedName("resource_uri")
    private String resourceUri;

    @SerializedName("bonus_url")
    private String bonusUrl;

    @SerializedName("app_id")
    private String appId;

    @SerializedName("promo_video_url")
    private String promoVideoUrl;

    @SerializedName("soundcloud_client_id")
    private String soundcloudClientId;

    @SerializedName("soundcloud_secret")
    private String soundcloudSecret;

    @SerializedName("onesignal_app_id")
    private String onesignalAppId;

    @SerializedName("onesignal_rest_api_key")
    private String onesignalRestApiKey;

    @SerializedName("onesignal_user_id_android")
    private String onesignalUserIdAndroid;

    /**
     * Has no SerializedName, so Gson matches it to a key with the field's own name; it stays null
     * when that key is absent.
     */
    private List<SubGroupCategories> categories;

    /**
     * Empty public constructor that leaves every field null until deserialization fills it.
     */
    public SubGroupNew() {
    }

    public String getAppId() {
        return appId;
    }

    public String getBonusUrl() {
        return bonusUrl;
    }

    public List<SubGroupCategories> getCategories() {
        return categories;
    }

    public String getGroup() {
        return group;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOnesignalAppId() {
        return onesignalAppId;
    }

    public String getOnesignalRestApiKey() {
        return onesignalRestApiKey;
    }

    public String getOnesignalUserIdAndroid() {
        return onesignalUserIdAndroid;
    }

    public String getPromoVideoUrl() {
        return promoVideoUrl;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public String getSoundcloudClientId() {
        return soundcloudClientId;
    }

    public String getSoundcloudSecret() {
        return soundcloudSecret;
    }

}
