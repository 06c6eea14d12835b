/*
 * Read-only view of the payment choices offered for a price. It holds flags for billet, credit
 * card, cash and installments with or without interest, an installment count and the price as
 * text. The billet flag is read from the JSON key "boleto".
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentOptions implements Serializable {

    private Integer id;
    @SerializedName("boleto")
    private boolean billet;
    @SerializedName("credit_card")
    private boolean creditCard;
    @SerializedName("in_cash")
    private boolean inCash;
    /**
     * Primitive int, so a missing value reads as 0.
     */
    private int installments;
    @SerializedName("installments_with_interest")
    private boolean installmentsWithInterest;
    @SerializedName("installments_without_interest")
    private boolean installmentsWithoutInterest;
    /**
     * The price is kept as the string received, and nothing here parses it.
     */
    private String price;
    @SerializedName("resource_uri")
    private String resourceUri;

    public Integer getId() {
        return id;
    }

    public int getInstallments() {
        return installments;
    }

    public String getPrice() {
        return price;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public boolean isBillet() {
        return billet;
    }

    public boolean isCreditCard() {
        return creditCard;
    }

    public boolean isInCash() {
        return inCash;
    }

    public boolean isInstallmentsWithInterest() {
        return installmentsWithInterest;
    }

    public boolean isInstallmentsWithoutInterest() {
        return installmentsWithoutInterest;
    }
}
