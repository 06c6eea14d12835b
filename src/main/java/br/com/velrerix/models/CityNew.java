package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * City of an address, as nested in the API's location objects.
 */
public class CityNew implements Serializable {

    private String name;
    @SerializedName("resource_uri")
    private String resourceUri;

    /**
     * Only the resource URI is set, enough to refer to an existing city; the name stays null.
     */
    public CityNew(String resourceUri) {
        this.resourceUri = resourceUri;
    }

    public String getName() {
        return name;
    }

    public String getResourceUri() {
        return resourceUri;
    }
}
