/*
 * Holds an event category read from JSON and returns its main color with a leading "#".
 */
package br.com.velrerix.models.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventCategory implements Serializable {

    private Long    id;
    private String  title;
    @SerializedName("app_image")
    private String  image;
    @SerializedName("main_color")
    private String  mainColor;

    /******************************
     * PUBLIC METHODS
     ******************************/

    public Long   getId()        { return id;              }
    public String getImage()     { return image;           }
    public String getMainColor() {

        // The "#" is added on first read and stored back in the field, so "ff8800" becomes
        // "#ff8800" and later calls return it unchanged. A null color stays null.
        if (mainColor != null && !mainColor.startsWith("#"))

            mainColor = "#" + mainColor;

        return mainColor;
    }
    public String getTitle()     { return title;           }

}
