package br.com.velrerix.models.event;

import br.com.velrerix.models.PaymentData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of an event sign-up: the event's resource URI, the payment (null when free) and the
 * tickets.
 */
public class SigningUpEventRequest {

    private String event;
    /**
     * Gson writes this under payment_data and, by default, leaves null fields out, so a free
     * sign-up sends no payment key.
     */
    @SerializedName("payment_data")
    private PaymentData paymentData;
    private List<EventTicket> tickets;

    public SigningUpEventRequest(String event, PaymentData paymentData, List<EventTicket> tickets) {
        this.event = event;
        this.paymentData = paymentData;
        this.tickets = tickets;
    }
}
