/*
 * Builds the ticket request for one ticket type, optionally with buyer info and additional info
 * entries. Gson writes it under the JSON keys given in the annotations.
 */
package br.com.velrerix.models.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class EventTicket implements Serializable {

    @SerializedName("additional_infos")
    private List<EventTicketAdditionalInfo> additionalInfo;
    @SerializedName("buyers_infos")
    private List<EventTicketAdditionalInfo> buyerInfo;
    @SerializedName("ticket_type_id")
    private Integer                         ticketTypeId;

    /******************************
     * CONSTRUCTOR
     ******************************/

    public EventTicket(Integer ticketId) {
        // Leaves both info lists null. Gson by default leaves null fields out, so the JSON then
        // carries only ticket_type_id.
        this(ticketId, null, null);
    }

    /**
     * The argument order puts buyer info before additional info, which is the reverse of the field
     * order above.
     */
    public EventTicket(Integer ticketId, List<EventTicketAdditionalInfo> buyerInfo, List<EventTicketAdditionalInfo> additionalInfo) {

        this.ticketTypeId = ticketId;
        this.buyerInfo = buyerInfo;
        this.additionalInfo = additionalInfo;
    }

    /******************************
     * PUBLIC METHODS
     ******************************/

    public List<EventTicketAdditionalInfo> getAdditionalInfo() { return additionalInfo;    }
    public List<EventTicketAdditionalInfo> getBuyerInfo()      { return buyerInfo;         }
    public Integer                         getTicketTypeId()   { return ticketTypeId;      }

}
