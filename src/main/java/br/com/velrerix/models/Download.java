package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.StringUtils;

/**
 * A downloadable file (e-book and the like) as listed by the API.
 */
public class Download {

    public String title;
    public String description;
    @SerializedName("image")
    public String imageUrl;
    private String file;

    public String getFile() {
        return file;
    }

    /**
     * Local name of the file: the last segment of its URL, e.g. ".../uploads/guia.pdf" gives
     * "guia.pdf".
     */
    public String getFilename() {
        // A URL without a slash gives an empty string, and a null file gives null.
        return StringUtils.substringAfterLast(file, "/");
    }

    /**
     * Name the file was saved under before: the title plus the file's extension, e.g. "Guia.pdf".
     */
    public String getOldFilename() {
        // A URL without a dot gives an empty extension, e.g. "Guia.".
        return title + "." + StringUtils.substringAfterLast(file, ".");
    }
}
