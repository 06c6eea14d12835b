package br.com.velrerix.models.event;

import java.io.Serializable;
import java.util.List;

/**
 * Sign-up state passed to the ticket form: the fields to fill for the buyer and for each ticket,
 * and the tickets picked.
 */
public class SigningUpEventWizard implements Serializable {

    /**
     * Serializing the wizard serializes these lists too, so their elements must be Serializable.
     * The getters hand out these same lists, not copies.
     */
    private List<EventTicketInfoField> buyerTicketInfoFields;
    private List<EventTicketInfoField> ticketInfoFields;
    private List<EventTicketTypePicked> ticketTypesPicked;

    public SigningUpEventWizard(List<EventTicketInfoField> buyerTicketInfoFields, List<EventTicketInfoField> ticketInfoFields,
                                List<EventTicketTypePicked> ticketTypesPicked) {
        this.buyerTicketInfoFields = buyerTicketInfoFields;
        this.ticketInfoFields = ticketInfoFields;
        this.ticketTypesPicked = ticketTypesPicked;
    }

    public List<EventTicketInfoField> getBuyerTicketInfoFields() {
        return buyerTicketInfoFields;
    }

    public List<EventTicketInfoField> getTicketInfoFields() {
        return ticketInfoFields;
    }

    public List<EventTicketTypePicked> getTicketTypesPicked() {
        return ticketTypesPicked;
    }
}
