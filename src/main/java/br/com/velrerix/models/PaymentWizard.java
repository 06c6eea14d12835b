package br.com.velrerix.models;

import java.io.Serializable;

/**
 * State of a payment flow: the options offered and the payment type chosen.
 */
public class PaymentWizard implements Serializable {

    private PaymentOptions paymentOptions;
    /**
     * Null until setPaymentType is called; the constructor sets only the options.
     */
    private PaymentType paymentType;

    public PaymentWizard(PaymentOptions paymentOptions) {
        this.paymentOptions = paymentOptions;
    }

    public PaymentOptions getPaymentOptions() {
        return paymentOptions;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }
}
