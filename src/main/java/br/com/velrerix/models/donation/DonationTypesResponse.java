/*
 * Wraps the donation types the API returns under objects; the list is null when that key is
 * missing.
 */
package br.com.velrerix.models.donation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DonationTypesResponse {

    @SerializedName("objects")
    private List<DonationType> donationTypes;

    public List<DonationType> getDonationTypes() {
        return donationTypes;
    }
}
