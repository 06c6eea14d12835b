/*
 * Wraps the advertising plans the API returns under objects; the list is null when that key is
 * absent.
 */
package br.com.velrerix.models.advertise;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvertisePlansResponse {

    @SerializedName("objects")
    private List<AdvertisePlan> advertisePlans;

    public List<AdvertisePlan> getAdvertisePlans() {
        return advertisePlans;
    }
}
