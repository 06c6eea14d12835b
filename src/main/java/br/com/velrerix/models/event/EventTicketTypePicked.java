/*
 * Pairs a ticket type with the number picked. Both are set once in the constructor and not
 * checked, so the amount may be zero.
 */
package br.com.velrerix.models.event;

import java.io.Serializable;

/**
 * How many tickets of one type the user picked.
 */
public class EventTicketTypePicked implements Serializable {

    private EventTicketType ticket;
    private int amount;

    public EventTicketTypePicked(EventTicketType ticket, int amount) {
        this.ticket = ticket;
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public EventTicketType getTicket() {
        return ticket;
    }
}
