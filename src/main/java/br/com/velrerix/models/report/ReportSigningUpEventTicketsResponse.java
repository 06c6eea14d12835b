/*
 * Wraps a paged ticket list response: Gson fills meta and reads the tickets from the JSON key
 * objects.
 */
package br.com.velrerix.models.report;

import br.com.velrerix.models.Meta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReportSigningUpEventTicketsResponse implements Serializable {

    private Meta meta;

    @SerializedName("objects")
    private List<ReportSigningUpEventTicket> reportSigningUpEventTickets;

    public Meta getMeta() {
        return meta;
    }

    public List<ReportSigningUpEventTicket> getReportSigningUpEventTickets() {
        return reportSigningUpEventTickets;
    }

}
