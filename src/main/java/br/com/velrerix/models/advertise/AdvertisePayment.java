package br.com.velrerix.models.advertise;

import br.com.velrerix.models.PaymentData;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an advertising order: the plan's resource URI and the payment.
 */
public class AdvertisePayment {

    /**
     * The resource URI of the chosen plan, not the plan object.
     */
    private String plan;
    @SerializedName("payment_data")
    private PaymentData paymentData;

    public AdvertisePayment(String plan, PaymentData paymentData) {
        this.plan = plan;
        this.paymentData = paymentData;
    }

    public PaymentData getPaymentData() {
        return paymentData;
    }
}
