/*
 * Wraps a page of donation report entries.
 */
package br.com.velrerix.models.report;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportDonationReponse {

    /**
     * The JSON array named "objects" is what fills this list.
     */
    @SerializedName("objects")
    private List<ReportDonation> reportDonations;

    public List<ReportDonation> getReportDonations() {
        return reportDonations;
    }
}
