package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a prayer request: who asks, the message, the area and the asker's groups (resource
 * URIs).
 */
public class RequestPrayer {

    /**
     * The asker's resource URI, sent under basic_user_person.
     */
    @SerializedName("basic_user_person")
    private String person;
    private String comment;
    private String area;
    private String subgroup;
    private String tertiarygroup;

    public RequestPrayer(String person, String comment, String area, String subgroup, String tertiarygroup) {
        this.person = person;
        this.comment = comment;
        this.area = area;
        this.subgroup = subgroup;
        this.tertiarygroup = tertiarygroup;
    }
}
