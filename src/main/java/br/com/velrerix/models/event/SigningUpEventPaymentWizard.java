/*
 * Adds what an event sign-up needs to the shared payment state: the tickets, the event's URI and
 * the total. The parent holds the options and the chosen payment type.
 */
package br.com.velrerix.models.event;

import br.com.velrerix.models.PaymentOptions;
import br.com.velrerix.models.PaymentWizard;

import java.util.List;

/**
 * Payment flow of an event sign-up: the tickets, the event's resource URI and the total to pay.
 */
public class SigningUpEventPaymentWizard extends PaymentWizard {

    private List<EventTicket> eventTickets;
    private String resourceUri;
    /**
     * Stored as passed; nothing here derives it from eventTickets, so the caller must supply the
     * sum.
     */
    private double totalAmountValue;

    public SigningUpEventPaymentWizard(PaymentOptions paymentOptions, List<EventTicket> eventTickets, String resourceUri,
                                       double totalAmountValue) {
        super(paymentOptions);
        // The reference is kept without copying, so later changes the caller makes to the list
        // show here.
        this.eventTickets = eventTickets;
        this.resourceUri = resourceUri;
        this.totalAmountValue = totalAmountValue;
    }

    public List<EventTicket> getEventTickets() {
        return eventTickets;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public double getTotalAmountValue() {
        return totalAmountValue;
    }
}
