/*
 * Payload for sending a location update, in which city and state are plain resource URI strings
 * instead of nested objects. It can be built from a Location, copying its fields and reducing city
 * and state to their URIs, or from a PlaceGoogle, which fills only address, city and state. The
 * Location constructor and setZipCode both pass the zip code through StringUtils2.unmask before
 * keeping it.
 */
package br.com.velrerix.models;

import br.com.velrerix.utils.StringUtils2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationUpdateRequest implements Serializable {
    private String address;
    @SerializedName("address_complement")
    private String addressComplement;
    @SerializedName("address_number")
    private Integer addressNumber;
    private String city;
    private Integer id;
    private String neighborhood;
    /**
     * Unlike the other two-word fields, resourceUri has no SerializedName, so Gson uses the field
     * name itself as the key unless a naming policy is configured.
     */
    private String resourceUri;
    private String state;
    @SerializedName("zip_code")
    private String zipCode;

    public LocationUpdateRequest() {
        // Constructor vazio.
    }

    /**
     * City and state are null-checked here, so a Location without them yields null URIs instead of
     * failing. Latitude and longitude are not carried over.
     */
    public LocationUpdateRequest(Location location) {
        this.id = location.getId();
        this.address = location.getAddress();
        this.addressNumber = location.getAddressNumber();
        this.addressComplement = location.getAddressComplement();
        this.neighborhood = location.getNeighborhood();
        this.zipCode = StringUtils2.unmask(location.getZipCode());
        this.resourceUri = location.getResourceUri();
        if (location.getCity() != null) {
            this.city = location.getCity().getResourceUri();
        }
        if (location.getState() != null) {
            this.state = location.getState().getResourceUri();
        }
    }

    /**
     * Takes only the address, city URI and state URI. Number, complement, neighborhood, zip code
     * and id stay null.
     */
    public LocationUpdateRequest(PlaceGoogle placeGoogle) {
        this.address = placeGoogle.getAddress();
        this.city = placeGoogle.getCityUri();
        this.state = placeGoogle.getStateUri();
    }

    public String getAddress() {
        return address;
    }

    public String getAddressComplement() {
        return addressComplement;
    }

    public void setAddressComplement(String addressComplement) {
        this.addressComplement = addressComplement;
    }

    public Integer getAddressNumber() {
        return addressNumber;
    }

    public void setAddressNumber(Integer addressNumber) {
        this.addressNumber = addressNumber;
    }

    public String getCity() {
        return city;
    }

    public Integer getId() {
        return id;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Applies the same unmask step as the Location constructor, so both ways in store the zip code
     * in one form.
     */
    public void setZipCode(String zipCode) {
        this.zipCode = StringUtils2.unmask(zipCode);
    }
}
