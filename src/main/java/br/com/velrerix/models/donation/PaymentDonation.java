package br.com.velrerix.models.donation;

import br.com.velrerix.models.PaymentData;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a donation: the donation type's resource URI and the payment.
 */
public class PaymentDonation {

    /**
     * The resource URI of the donation type, not the type object.
     */
    @SerializedName("donation_type")
    private String donationType;
    @SerializedName("payment_data")
    private PaymentData paymentData;

    public PaymentDonation(String donationType, PaymentData paymentData) {
        this.donationType = donationType;
        this.paymentData = paymentData;
    }
}
