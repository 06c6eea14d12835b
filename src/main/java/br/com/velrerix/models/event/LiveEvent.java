/*
 * Describes a live broadcast of one of two kinds. A YouTube video has a start and end time, and a
 * streaming source has a fixed live flag. Whether it is live now is decided from whichever of
 * these the type calls for.
 */
package br.com.velrerix.models.event;

import java.util.Calendar;

public class LiveEvent {

    public enum  Type { YOUTUBE, STREAMING }

    private String      description;
    private Calendar    end;
    private boolean     isLive;
    private String      name;
    private String      shareUrl;
    private Calendar    start;
    private Type        type;
    private String      url;

    /******************************
     * CONSTRUCTOR
     ******************************/

    public LiveEvent(String name, Type type, String videoUrl, String shareUrl, Calendar start, Calendar end){
        // Takes no description and leaves isLive false, so this form suits the time-based YOUTUBE
        // case.
        this(name, null, type, videoUrl, shareUrl, start, end);
    }

    private LiveEvent(String name, String description, Type type, String videoUrl, String shareUrl, Calendar start, Calendar end){

        this.name           = name;
        this.description    = description;
        this.type           = type;
        this.url            = videoUrl;
        this.shareUrl       = shareUrl;
        this.start          = start;
        this.end            = end;
    }

    /**
     * Leaves start and end null, so this form fits STREAMING, whose isLive reads only the flag set
     * here.
     */
    public LiveEvent(String name, String description, Type type, String videoUrl, String shareUrl, boolean isLive){

        this(name, description, type, videoUrl, shareUrl, null, null);

        this.isLive = isLive;
    }

    /******************************
     * PUBLIC METHODS
     ******************************/

    public String   getDescription() { return description;              }
    public Calendar getEnd()         { return end;                      }
    public String   getName()        { return name;                     }
    public String   getShareUrl()    { return shareUrl;                 }
    public Calendar getStart()       { return start;                    }
    public Type     getType()        { return type;                     }
    public String   getUrl()         { return url;                      }
    public boolean  isLive(){

        // type must not be null. STREAMING returns the stored flag. Any other type checks the
        // current time against start and end, both inclusive, so a window from 10:00 to 12:00
        // still counts as live at exactly 12:00.
        if (type.equals(Type.STREAMING))

            return isLive;
        else {

            final Long now = Calendar.getInstance().getTimeInMillis();

            return now >= this.start.getTimeInMillis() && now <= this.end.getTimeInMillis();
        }

    }
}
