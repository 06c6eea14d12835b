/*
 * Payment request data for either a billet or a credit card, chosen by the method string. One
 * constructor takes the method alone. Others take the method with a CPF, optionally with a value,
 * which suits billet. Others take the method with card holder, number, CVV, expiry and
 * installments, optionally with a value, which suits card. The card fields use the JSON names
 * given by SerializedName, such as "security_code" for the CVV.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentData implements Serializable {

    /**
     * These are the two values expected in method. The constructors accept any string and do not
     * check it.
     */
    public static final String METHOD_BILLET = "billet";
    public static final String METHOD_CREDIT_CARD = "credit";

    @SerializedName("security_code")
    private String cardCvv;
    @SerializedName("exp_month")
    private Integer cardExpirationMonth;
    @SerializedName("exp_year")
    private Integer cardExpirationYear;
    @SerializedName("full_name")
    private String cardName;
    @SerializedName("card_number")
    private String cardNumber;
    private String cpf;
    private Integer installments;
    private String method;
    /**
     * Boxed, so it stays null when a constructor does not set it.
     */
    private Double value;

    public PaymentData(String method) {
        this.method = method;
    }

    public PaymentData(String method, double value, String cpf) {
        this.method = method;
        this.value = value;
        this.cpf = cpf;
    }

    public PaymentData(String method, Double value, String cardName, String cardNumber,
                       String cardCvv, Integer cardExpirationYear,
                       Integer cardExpirationMonth, Integer installments) {
        this.method = method;
        this.value = value;
        this.cardName = cardName;
        this.cardNumber = cardNumber;
        this.cardCvv = cardCvv;
        this.cardExpirationYear = cardExpirationYear;
        this.cardExpirationMonth = cardExpirationMonth;
        this.installments = installments;
    }

    public PaymentData(String method, String cpf) {
        this.method = method;
        this.cpf = cpf;
    }

    /**
     * Delegates with a null value, which setValue can fill in later.
     */
    public PaymentData(String method, String cardName, String cardNumber, String cardCvv,
                       Integer cardExpirationYear, Integer cardExpirationMonth, Integer installments) {
        this(method, null, cardName, cardNumber, cardCvv, cardExpirationYear, cardExpirationMonth, installments);
    }

    public String getCardCvv() {
        return cardCvv;
    }

    public Integer getCardExpirationMonth() {
        return cardExpirationMonth;
    }

    public Integer getCardExpirationYear() {
        return cardExpirationYear;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCpf() {
        return cpf;
    }

    public Integer getInstallments() {
        return installments;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Unboxes the stored Double. Value must be set before this is called, because unboxing a null
     * Double throws NullPointerException.
     */
    public double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
