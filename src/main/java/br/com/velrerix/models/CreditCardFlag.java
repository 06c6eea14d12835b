package br.com.velrerix.models;

/**
 * Card brand, as recognised from the card number.
 */
public enum CreditCardFlag {
    /**
     * UNKNOWN covers a number that matches none of the listed brands.
     */
    UNKNOWN, VISA, MASTERCARD, AMEX, DINERS
}
