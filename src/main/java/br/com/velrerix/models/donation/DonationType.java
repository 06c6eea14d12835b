/*
 * Carries one donation type as Gson reads it from JSON: its id, name, payment options, resource
 * URI and whether it is active.
 */
package br.com.velrerix.models.donation;

import br.com.velrerix.models.PaymentOptions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class DonationType implements Serializable {

    private Integer id;
    private String name;
    @SerializedName("payment_options")
    private PaymentOptions paymentOptions;
    @SerializedName("resource_uri")
    private String resourceUri;
    /**
     * This is a primitive boolean, so it reads as false when "is_active" is absent from the JSON.
     */
    @SerializedName("is_active")
    private boolean isActive;

    /******************************
     * PUBLIC METHODS
     ******************************/

    public Integer getId()                 { return id; }
    public String getName()                { return name; }
    public PaymentOptions getPaymentOptions() { return paymentOptions; }
    public String getResourceUri()         { return resourceUri; }
    public boolean isActive()              { return isActive; }

}
