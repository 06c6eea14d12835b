package br.com.velrerix.models.report;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The event a reported ticket belongs to; startDate comes in the ISO date-time pattern.
 */
public class ReportSigningUpEvent implements Serializable {

    private String name;
    /**
     * Raw text as sent under start; nothing here parses or checks it.
     */
    @SerializedName("start")
    private String startDate;

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }
}
