/*
 * Holds one event sign-up ticket filled by Gson and adapts it to the report row interface. The
 * interface methods take their values from the nested event and payment transaction rather than
 * from the ticket alone: the date comes from the event start, the title from the event name, and
 * the digits and payment type from the transaction. A zero price marks a free ticket, which shows
 * no amount and no payment type and counts as approved.
 */
package br.com.velrerix.models.report;

import br.com.velrerix.models.PaymentTransaction;
import br.com.velrerix.utils.CurrencyUtils;
import br.com.velrerix.utils.DateHelper;
import br.com.velrerix.utils.StringUtils2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;

public class ReportSigningUpEventTicket implements ReportDetailItem, Serializable {

    private String code;

    @SerializedName("datetime")
    private String dateTime;

    private ReportSigningUpEvent event;

    private Long id;

    @SerializedName("Nome")
    private String name;

    private double price;

    @SerializedName("short_code")
    private String shortCode;

    private PaymentTransaction transaction;

    @Override
    public String getAmount() {
        // A free ticket shows an empty string instead of a formatted zero.
        if (price == 0.) {
            return "";
        }
        return CurrencyUtils.formatCurrency(price);
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getDate() {
        // Uses the event's start date, not this ticket's own datetime field. Unlike the donation,
        // a blank or unparsable date returns an empty string, not null.
        if (StringUtils.isNotBlank(event.getStartDate())) {
            Calendar calendar = DateHelper.parseCalendar(event.getStartDate(), DateFormatUtils.ISO_DATETIME_FORMAT.getPattern());
            if (calendar != null) {
                return StringUtils.upperCase(DateHelper.formatDate(calendar.getTime(), "dd MMM"));
            }
        }
        return "";
    }

    public String getDateTime() {
        return dateTime;
    }

    @Override
    public String getDigits() {
        if (transaction == null) {
            return "";
        }
        return transaction.getDigits();
    }

    public ReportSigningUpEvent getEvent() {
        return event;
    }

    public String getFullName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        if (StringUtils2.isNotBlank(name)) {
            // normalizeSpace trims the name and collapses runs of whitespace first, so "  Foo
            // Bar " splits cleanly and gives "Foo".
            String[] words = StringUtils.normalizeSpace(name).split(" ");
            return words[0];
        } else {
            return "";
        }
    }

    @Override
    public String getPaymentType() {
        // A ticket with no transaction, or a free ticket, shows no payment type. A method code
        // that is neither billet nor credit also falls through to an empty string.
        if (transaction == null || price == 0.) {
            return "";
        }
        if (METHOD_BILLET.equalsIgnoreCase(transaction.getMethod())) {
            return "Boleto";
        } else if (METHOD_CREDIT.equalsIgnoreCase(transaction.getMethod())) {
            return "Cartão";
        }
        return "";
    }

    public String getShortCode() {
        return shortCode;
    }

    @Override
    public String getTitle() {
        return event.getName();
    }

    public PaymentTransaction getTransaction() {
        return transaction;
    }

    @Override
    public boolean isApproved() {
        // Approved when there is nothing to pay, meaning no transaction or a zero price. Otherwise
        // the transaction status must equal payed exactly; this check is case-sensitive, unlike
        // the donation's.
        return transaction == null || price == 0. || STATUS_PAYED.equals(transaction.getStatus());
    }

}
