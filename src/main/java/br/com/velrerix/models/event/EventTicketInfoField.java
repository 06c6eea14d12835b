/*
 * Describes one info field that an event asks for on a ticket, read from JSON, and tells which
 * kind of input it expects.
 */
package br.com.velrerix.models.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventTicketInfoField implements Serializable {

    public  static final String NAME_PHONE  = "telefone";
    public  static final String TYPE_CPF    = "cpf";
    public  static final String TYPE_EMAIL  = "email";
    public  static final String TYPE_MOBILE = "mobile";
    public  static final String TYPE_NAME   = "name";

    private Integer id;
    private String  name;
    /**
     * The field kind comes from the JSON key "choice", and the TYPE_ constants are compared with
     * it.
     */
    @SerializedName("choice")
    private String  type;

    /******************************
     * PUBLIC METHODS
     ******************************/

    public Integer getId()     { return id;   }
    public String  getName()   { return name; }
    public String  getType() { return type; }

    /**
     * The type checks are exact and case-sensitive, and a null type makes each of them false.
     * isPhone instead matches the field name and ignores case.
     */
    public boolean isCpf()    { return TYPE_CPF.equals(type);       }
    public boolean isEmail()  { return TYPE_EMAIL.equals(type);     }
    public boolean isMobile() { return TYPE_MOBILE.equals(type);    }
    public boolean isName()   { return TYPE_NAME.equals(type);      }
    public boolean isPhone()  { return NAME_PHONE.equalsIgnoreCase(name); }

}
