package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * State of an address, as nested in the API's location objects; the slug is its short form
 * (e.g. "SP").
 */
public class StateNew implements Serializable {

    private String name;
    private String slug;
    @SerializedName("resource_uri")
    private String resourceUri;

    /**
     * Only the resource URI is set, enough to refer to an existing state; name and slug stay null.
     */
    public StateNew(String resourceUri) {
        this.resourceUri = resourceUri;
    }

    public String getName() {
        return name;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public String getSlug() {
        return slug;
    }
}
