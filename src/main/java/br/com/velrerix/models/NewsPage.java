/*
 * Content of one news page: title, summary, text, image, a category list and a main color read
 * from "main_color".
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsPage implements Serializable {

    private String title;
    private String summary;
    private String text;
    private String image;
    @SerializedName("main_color")
    private String mainColor;
    private List<NewsPageCategory> categories;

    public List<NewsPageCategory> getCategories() {
        return categories;
    }

    public String getImage() {
        return image;
    }

    /**
     * Adds a missing "#" prefix and keeps it in the field, like NewsOld.getMainImageColor. So
     * "1a2b3c" is returned and stored as "#1a2b3c", and null is returned as it is.
     */
    public String getMainColor() {
        if (mainColor != null && !mainColor.startsWith("#")) {
            this.mainColor = "#" + this.mainColor;
        }
        return mainColor;
    }

    public String getSummary() {
        return summary;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
