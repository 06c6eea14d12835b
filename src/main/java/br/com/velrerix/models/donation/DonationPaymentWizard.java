/*
 * Adds the chosen donation type to the shared payment state. The options go to the parent, and the
 * payment type is set later through the parent's setter.
 */
package br.com.velrerix.models.donation;

import br.com.velrerix.models.PaymentOptions;
import br.com.velrerix.models.PaymentWizard;

/**
 * Payment flow of a donation of the given type.
 */
public class DonationPaymentWizard extends PaymentWizard {

    private DonationType donationType;

    public DonationPaymentWizard(DonationType donationType, PaymentOptions paymentOptions) {
        super(paymentOptions);
        this.donationType = donationType;
    }

    public DonationType getDonationType() {
        return donationType;
    }
}
