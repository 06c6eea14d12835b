/*
 * Holds the banner list that Gson reads from the JSON key "objects". The list stays null when that
 * key is absent.
 */
package br.com.velrerix.models.banner;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BannerResponse implements Serializable {

    @SerializedName("objects")
    private List<Banner> banners;

    public List<Banner> getBanners() { return banners; }
}
