/*
 * Defines the read-only view each report row offers, plus the payment method and status codes its
 * implementations compare against.
 */
package br.com.velrerix.models.report;

public interface ReportDetailItem {

    String METHOD_BILLET = "billet";
    String METHOD_CREDIT = "credit";

    String STATUS_PAYED = "payed";

    String getAmount();

    String getDate();

    String getDigits();

    String getName();

    String getPaymentType();

    String getTitle();

    boolean isApproved();

}
