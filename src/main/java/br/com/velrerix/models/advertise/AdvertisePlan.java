package br.com.velrerix.models.advertise;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An advertising plan offered in the user's subgroup; plans are sold yearly at a monthly price.
 */
public class AdvertisePlan implements Serializable {

    @SerializedName("inradar_plan")
    private AdvertiseInradarPlan inradarPlan;
    /**
     * Reads as 0.0 when missing from the JSON.
     */
    @SerializedName("monthly_price")
    private double monthlyPrice;
    @SerializedName("resource_uri")
    private String resourceUri;

    public AdvertiseInradarPlan getInradarPlan() {
        return inradarPlan;
    }

    public double getMonthlyPrice() {
        return monthlyPrice;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    /**
     * Price of the whole year: twelve monthly prices.
     */
    public double getTotalYearPrice() {
        // For example, 29.90 a month gives 358.8, subject to double rounding.
        return monthlyPrice * 12;
    }
}
