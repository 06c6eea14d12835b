/*
 * Image payload made of a name, a content type and file content. It has a no-argument constructor
 * for Gson and one that sets all three fields. CONTENT_TYPE_PNG supplies the content type string
 * for PNG images.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

public class Photo {

    public static final String CONTENT_TYPE_PNG = "image/png";

    private String name;
    @SerializedName("content_type")
    private String contentType;
    private String file;

    public Photo() {
        // Construtor GSON.
    }

    public Photo(String name, String contentType, String file) {
        this.name = name;
        this.contentType = contentType;
        this.file = file;
    }

    public String getContentType() {
        return contentType;
    }

    public String getFile() {
        return file;
    }

    public String getName() {
        return name;
    }
}
