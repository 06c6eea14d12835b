/*
 * Holds one donation record filled by Gson, with some JSON keys mapped through SerializedName, and
 * adapts it to the report row interface. Raw fields come back through plain getters. The interface
 * methods format them instead: the value becomes a currency string, the ISO timestamp becomes an
 * upper-cased day and short month, and the method code becomes a Portuguese label. A donation has
 * no person name, so the name is always empty.
 */
package br.com.velrerix.models.report;

import br.com.velrerix.utils.CurrencyUtils;
import br.com.velrerix.utils.DateHelper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;

public class ReportDonation implements ReportDetailItem, Serializable {

    @SerializedName("datetime")
    private String dateTime;

    private String digits;

    @SerializedName("donation_type")
    private ReportDonationType donationType;

    private Long id;

    private Integer installments;

    private String method;

    @SerializedName("resource_uri")
    private String resourceUri;

    private String status;

    private String token;

    private double value;

    @Override
    public String getAmount() {
        return CurrencyUtils.formatCurrency(value);
    }

    @Override
    public String getDate() {
        // A blank timestamp, or one that does not parse with the ISO date-time pattern, yields
        // null rather than a label. The dd MMM pattern gives a two-digit day and an abbreviated
        // month, upper-cased after formatting.
        if (StringUtils.isNotBlank(dateTime)) {
            Calendar calendar = DateHelper.parseCalendar(dateTime, DateFormatUtils.ISO_DATETIME_FORMAT.getPattern());
            if (calendar != null) {
                return StringUtils.upperCase(DateHelper.formatDate(calendar.getTime(), "dd MMM"));
            }
        }
        return null;
    }

    public String getDateTime() {
        return dateTime;
    }

    @Override
    public String getDigits() {
        return digits;
    }

    public ReportDonationType getDonationType() {
        return donationType;
    }

    public Long getId() {
        return id;
    }

    public Integer getInstallments() {
        return installments;
    }

    public String getMethod() {
        return method;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getPaymentType() {
        // Codes match ignoring case, so BILLET also maps to Boleto. Any other code, including a
        // null method, returns null.
        if (METHOD_BILLET.equalsIgnoreCase(method)) {
            return "Boleto";
        } else if (METHOD_CREDIT.equalsIgnoreCase(method)) {
            return "Cartão";
        }
        return null;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    @Override
    public String getTitle() {
        // Needs donationType to be present; a payload without donation_type leaves it null, and
        // then this call throws NullPointerException.
        return donationType.getName();
    }

    public String getToken() {
        return token;
    }

    public double getValue() {
        return value;
    }

    @Override
    public boolean isApproved() {
        // Approval is the status matching payed, ignoring case.
        return isPayed();
    }

    public boolean isPayed() {
        return STATUS_PAYED.equalsIgnoreCase(status);
    }

}
