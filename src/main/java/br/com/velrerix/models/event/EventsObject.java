/*
 * Maps one event from JSON, keeping its dates as ISO date-time strings, and derives calendar
 * values, a display label and time-based checks from them. The date getters parse the raw string
 * with DateHelper and the commons-lang ISO_DATETIME_FORMAT pattern. They return null for a blank
 * string instead of parsing it. getFullDate, isHappeningNow and isInTimeToSigningUp build on these
 * parsed values and compare them with the current time where they need to. The ticket types and
 * the two lists of info fields describe what a buyer must fill in.
 */
package br.com.velrerix.models.event;

import br.com.velrerix.models.LocationObj;
import br.com.velrerix.models.PaymentOptions;
import br.com.velrerix.utils.DateHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;

@SuppressWarnings({"UnusedDeclaration", "unused"})
public class EventsObject implements Serializable {

    // Fields without @Expose, like this one, are skipped if the Gson instance is built to exclude
    // fields lacking that annotation. With a default Gson, every field here is read.
    @SerializedName("address_full")
    private String                      addressFull;
    @Expose
    @SerializedName("agenda_enabled")
    private Boolean                     agendaEnabled;
    @SerializedName("broadcast_url")
    private String                      broadcastUrl;
    // These are the info fields asked of the buyer. They are kept apart from ticketFields, which
    // come from "ticket_info_fields".
    @SerializedName("buyers_info_fields")
    private List<EventTicketInfoField>  buyerTicketFields;
    @Expose
    @SerializedName("description")
    private String                      description;
    // Raw date-time text. The parsing getters expect the ISO pattern yyyy-MM-dd'T'HH:mm:ss, and
    // start and limitDate use the same format.
    @Expose
    @SerializedName("end")
    private String                      end;
    @SerializedName("external_url")
    private String                      externalUrl;
    @Expose
    @SerializedName("id")
    private Integer                     id;
    @SerializedName("image")
    private String                      image;
    @Expose
    @SerializedName("is_live")
    private Boolean                     isLive;
    // This is a primitive, so a missing key reads as false, whereas Boolean fields such as isLive
    // read as null.
    @SerializedName("is_subscription_active")
    private boolean                     isSubscriptionActive;
    // Reads as 0 when the key is absent.
    @SerializedName("issued_tickets")
    private int                         issuedTickets;
    @Expose
    @SerializedName("limit_date")
    private String                      limitDate;
    @Expose
    @SerializedName("location")
    private LocationObj                 location;
    @SerializedName("main_color")
    private String                      mainColor;
    @Expose
    @SerializedName("main_page_enabled")
    private Boolean                     mainPageEnabled;
    @Expose
    @SerializedName("name")
    private String                      name;
    @Expose
    @SerializedName("notify_push")
    private Boolean                     notifyPush;
    @Expose
    @SerializedName("pay_to_participate")
    private boolean                     payToParticipate;
    @SerializedName("payment_options")
    private PaymentOptions              paymentOptions;
    @Expose
    @SerializedName("published")
    private Boolean                     published;
    // Declared as Object, so Gson fills it with whatever shape the JSON holds, for example a map
    // for a JSON object or a String for text. tertiarygroup works the same way.
    @Expose
    @SerializedName("regional")
    private Object                      regional;
    @Expose
    @SerializedName("registered")
    private boolean                     registered;
    @Expose
    @SerializedName("resource_uri")
    private String                      resourceUri;
    @Expose
    @SerializedName("start")
    private String                      start;
    @Expose
    @SerializedName("tertiarygroup")
    private Object                      tertiarygroup;
    @Expose
    @SerializedName("thumbnail")
    private String                      thumb;
    @SerializedName("ticket_info_fields")
    private List<EventTicketInfoField>  ticketFields;
    @SerializedName("ticket_types")
    private List<EventTicketType>       ticketTypes;
    @Expose
    @SerializedName("url_live")
    private String urlLive;
    @Expose
    @SerializedName("vacancies")
    private Integer vacancies;

    /******************************
     * PUBLIC METHODS
     ******************************/

    public String                      getAddressFull()         { return addressFull;           }
    public Boolean                     getAgendaEnabled()       { return agendaEnabled;         }
    public String                      getBroadcastUrl()        { return broadcastUrl;          }
    public List<EventTicketInfoField>  getBuyerTicketFields()   { return buyerTicketFields;     }
    public String                      getDescription()         { return description;           }
    public String                      getEnd()                 { return end;                   }
    public Calendar                    getEndAsCalendar() {

        // A blank end returns null without parsing. Any other value must follow the ISO pattern.
        if (StringUtils.isBlank(end))

            return null;

        return DateHelper.parseCalendar(end, DateFormatUtils.ISO_DATETIME_FORMAT.getPattern());
    }

    public String                      getExternalUrl()     { return externalUrl; }

    // Builds a display label from both dates. The month name and year always come from the end
    // date, and the trailing time always comes from the start date.
    public String getFullDate() {

        if (!StringUtils.isBlank(this.start) && !StringUtils.isBlank(this.end)) {

            final StringBuffer  sb          = new StringBuffer();
            // Both dates use the same ISO pattern. The blank check above keeps empty strings from
            // ever reaching the parser.
            final Calendar      dateStart   = DateHelper.parseCalendar(this.start, DateFormatUtils.ISO_DATETIME_FORMAT.getPattern());
            final Calendar      dateEnd     = DateHelper.parseCalendar(this.end,   DateFormatUtils.ISO_DATETIME_FORMAT.getPattern());

            // On the same calendar day only the start day is written, so an event on day 5 from
            // 09:30 reads "5 de <month> <year> | 09:30h".
            if (DateUtils.isSameDay(dateStart, dateEnd))

                sb.append(dateStart.get(Calendar.DATE));
            else {

                // Across different days, the start month is written only when the month numbers
                // differ. Day 3 to day 5 of one month gives "3 a 5 de <month> ...", and day 30 to
                // day 2 of the next gives "30 de <start month> a 2 de <end month> ...".
                if (dateStart.get(Calendar.MONTH) == dateEnd.get(Calendar.MONTH))

                    sb.append(dateStart.get(Calendar.DATE));
                else
                    sb.append(dateStart.get(Calendar.DATE)).append(" de ").append(StringUtils.capitalize(DateHelper.formatDate(dateStart.getTime(), "MMMM")));

                sb.append(" a ").append(dateEnd.get(Calendar.DATE));
            }

            // capitalize upper-cases the first letter of the month name. The time is the start's
            // hour and minute followed by "h".
            sb.append(" de ").append(StringUtils.capitalize(DateHelper.formatDate(dateEnd.getTime(), "MMMM"))).append(" ").append(dateEnd.get(Calendar.YEAR)).append(" | ").append(DateHelper.formatDate(dateStart.getTime(), "HH:mm")).append("h");

            return sb.toString();
        }

        // If either date is blank, the result is an empty string rather than null, so callers can
        // show it directly.
        return "";
    }

    public Integer                     getId()                  { return id;                    }
    public String                      getImage()               { return image;                 }
    public Boolean                     getIsLive()              { return isLive;                }
    public int                         getIssuedTickets()       { return issuedTickets;         }
    public String                      getLimitDate()           { return limitDate;             }
    // A blank limit date gives null. isInTimeToSigningUp uses this to treat a missing limit as
    // closed.
    public Date                        getLimitDateAsDate() {

        if (StringUtils.isBlank(limitDate))

            return null;

        // getTime turns the parsed Calendar into a Date for the same instant.
        return DateHelper.parseCalendar(limitDate, DateFormatUtils.ISO_DATETIME_FORMAT.getPattern()).getTime();
    }

    public LocationObj                 getLocation()            { return location;              }
    public String                      getMainColor() {

        // Same rule as in EventCategory: the "#" is stored back into the field on first read, so
        // "00aaff" becomes "#00aaff" and null stays null.
        if (mainColor != null && !mainColor.startsWith("#"))

            mainColor = "#" + mainColor;

        return mainColor;
    }

    public Boolean                     getMainPageEnabled()     { return mainPageEnabled;       }
    public String                      getName()                { return name;                  }
    public Boolean                     getNotifyPush()          { return notifyPush;            }
    public boolean                     getPayToParticipate()    { return payToParticipate;      }
    public PaymentOptions              getPaymentOptions()      { return paymentOptions;        }
    public Boolean                     getPublished()           { return published;             }
    public Object                      getRegional()            { return regional;              }
    public String                      getResourceUri()         { return resourceUri;           }
    public String                      getStart()               { return start;                 }
    public Calendar                    getStartAsCalendar() {

        if (StringUtils.isBlank(start))

            return null;

        return DateHelper.parseCalendar(start, DateFormatUtils.ISO_DATETIME_FORMAT.getPattern());
    }

    public Date                        getStartAsDate() {

        // Repeats the blank check, then relies on getStartAsCalendar. The null check below guards
        // the conversion against a null Calendar.
        if (StringUtils.isBlank(start))

            return null;

        final Calendar date = getStartAsCalendar();

        return date != null ? date.getTime() : null;
    }

    public Object                      getTertiarygroup()         { return tertiarygroup;     }
    public String                      getThumb()                 { return thumb;             }
    public List<EventTicketInfoField>  getTicketFields()          { return ticketFields;      }
    public List<EventTicketType>       getTicketTypes()           { return ticketTypes;       }
    public String                      getUrlLive()               { return urlLive;           }
    public Integer                     getVacancies()             { return vacancies;         }

    // Returns false for both a null and an empty ticketTypes list.
    public boolean  hasTickets() { return ticketTypes != null && !ticketTypes.isEmpty(); }
    // True while the current time lies between start and end, both ends included. A null or
    // blank start or end gives false, as with the AsCalendar getters.
    public boolean  isHappeningNow() {

        if (StringUtils.isBlank(this.start) || StringUtils.isBlank(this.end))

            return false;

        final Calendar  start = DateHelper.parseCalendar(this.start, DateFormatUtils.ISO_DATETIME_FORMAT.getPattern());
        final Calendar  end   = DateHelper.parseCalendar(this.end, DateFormatUtils.ISO_DATETIME_FORMAT.getPattern());
        final Long      now   = Calendar.getInstance().getTimeInMillis();

        return now >= start.getTimeInMillis() && now <= end.getTimeInMillis();
    }
    public boolean  isInTimeToSigningUp() {

        // Signing up is open only while the limit date is strictly later than now. A blank limit
        // date, or one equal to the current instant, gives false.
        final Date limitDate = getLimitDateAsDate();

        return limitDate != null && limitDate.after(new Date());
    }
    public boolean  isRegistered()          { return registered;           }
    public boolean  isSubscriptionActive()  { return isSubscriptionActive; }

    // There is no setter for the address, the broadcast and external URLs, the main color, issued
    // tickets, the subscription flag or any of the three lists. Those values are set only when
    // Gson fills the object.
    public void setAgendaEnabled(Boolean agendaEnabled)                      { this.agendaEnabled = agendaEnabled;                  }
    public void setDescription(String description)                           { this.description = description;                      }
    public void setEnd(String end)                                           { this.end = end;                                      }
    public void setId(Integer id)                                            { this.id = id;                                        }
    public void setImage(String image)                                       { this.image = image;                                  }
    public void setIsLive(Boolean isLive)                                    { this.isLive = isLive;                                }
    public void setLimitDate(String limitDate)                               { this.limitDate = limitDate;                          }
    public void setLocation(LocationObj location)                            { this.location = location;                            }
    public void setMainPageEnabled(Boolean mainPageEnabled)                  { this.mainPageEnabled = mainPageEnabled;              }
    public void setName(String name)                                         { this.name = name;                                    }
    public void setNotifyPush(Boolean notifyPush)                            { this.notifyPush = notifyPush;                        }
    public void setPayToParticipate(boolean payToParticipate)                { this.payToParticipate = payToParticipate;            }
    public void setPaymentOptions(PaymentOptions paymentOptions)             { this.paymentOptions = paymentOptions;                }
    public void setPublished(Boolean published)                              { this.published = published;                          }
    public void setRegional(Object regional)                                 { this.regional = regional;                            }
    public void setRegistered(boolean registered)                            { this.registered = registered;                        }
    public void setResourceUri(String resourceUri)                           { this.resourceUri = resourceUri;                      }
    public void setStart(String start)                                       { this.start = start;                                  }
    public void setTertiarygroup(Object tertiarygroup)                       { this.tertiarygroup = tertiarygroup;                  }
    public void setThumb(String thumb)                                       { this.thumb = thumb;                                  }
    public void setUrlLive(String urlLive)                                   { this.urlLive = urlLive;                              }
    public void setVacancies(Integer vacancies)                              { this.vacancies = vacancies;                          }

}
