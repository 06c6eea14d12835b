package br.com.velrerix.models;

/**
 * Ways to pay, with the label shown for each.
 */
public enum PaymentType {
    /**
     * Labels are fixed Portuguese text rather than string resources.
     */
    CREDI_CARD("Cartão de crédito"), BILLET("Boleto");

    private final String label;

    PaymentType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
