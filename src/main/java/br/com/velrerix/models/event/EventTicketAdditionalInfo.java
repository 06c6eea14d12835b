/*
 * Pairs a field id with the text entered for it, for use in the info lists inside EventTicket.
 */
package br.com.velrerix.models.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventTicketAdditionalInfo implements Serializable {

    @SerializedName("field_id")
    private Integer fieldId;
    private String  info;

    /******************************
     * CONSTRUCTOR
     ******************************/

    public EventTicketAdditionalInfo(Integer fieldId, String info) {

        // Both values are stored as given. A null value is kept, and Gson's default output then
        // leaves it out.
        this.fieldId = fieldId;
        this.info = info;
    }

    /******************************
     * PUBLIC METHODS
     ******************************/

    public Integer getFieldId() { return fieldId; }
    public String  getInfo()    { return info;    }

}
