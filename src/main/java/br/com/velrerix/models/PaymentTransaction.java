/*
 * Read-only record of a payment transaction as it appears in JSON: a timestamp under "datetime",
 * method, value, installments, status, token, digits, records and resource URI. The class defines
 * only getters, with no setters or constructors that take values.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentTransaction implements Serializable {

    /**
     * Kept as a raw string, and nothing here parses it as a date.
     */
    @SerializedName("datetime")
    private String dateTime;
    private String digits;
    private Long id;
    private Integer installments;
    private String method;
    private String records;
    @SerializedName("resource_uri")
    private String resourceUri;
    private String status;
    private String token;
    /**
     * Primitive double, so an absent value reads as 0.0.
     */
    private double value;

    public String getDateTime() {
        return dateTime;
    }

    public String getDigits() {
        return digits;
    }

    public Long getId() {
        return id;
    }

    public Integer getInstallments() {
        return installments;
    }

    public String getMethod() {
        return method;
    }

    public String getRecords() {
        return records;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public double getValue() {
        return value;
    }
}
