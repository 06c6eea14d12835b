package br.com.velrerix.inputs;

import br.com.velrerix.models.PaymentWizard;

/**
 * Returns a finished payment wizard, or reports that it was cancelled.
 */
public interface PaymentWizardCallback {
    void onPaymentWizard(PaymentWizard wizard);
    void onCancel();
}
