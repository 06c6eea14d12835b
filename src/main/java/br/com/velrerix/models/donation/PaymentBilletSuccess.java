package br.com.velrerix.models.donation;

/**
 * Answer to a billet payment: the billet's digitable line.
 */
public class PaymentBilletSuccess {

    /**
     * The only field read from the answer; null if the answer has no digits.
     */
    private String digits;

    public String getDigits() {
        return digits;
    }
}
