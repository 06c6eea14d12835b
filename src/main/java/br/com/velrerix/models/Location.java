/*
 * Holds one postal address with coordinates, read from and written to JSON through Gson, whose
 * SerializedName annotations map snake_case keys such as "zip_code" onto camelCase fields.
 * Instances are built empty for Gson, copied from another Location, or filled from a PlaceGoogle
 * lookup result. Both non-empty constructors keep city and state only as new CityNew and StateNew
 * objects made from resource URIs, so only those URIs carry over.
 */
package br.com.velrerix.models;

import br.com.velrerix.utils.StringUtils2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Location implements Serializable {
    private String address;
    @SerializedName("address_complement")
    private String addressComplement;
    @SerializedName("address_number")
    private Integer addressNumber;
    private CityNew city;
    private Integer id;
    private double latitude;
    private double longitude;
    private String neighborhood;
    @SerializedName("resource_uri")
    private String resourceUri;
    private StateNew state;
    @SerializedName("zip_code")
    private String zipCode;

    public Location() {
        // Constructor vazio.
    }

    /**
     * Copies each scalar field one by one. City and state are rebuilt from the source's resource
     * URIs instead of being shared, so the copy owns its own CityNew and StateNew. The source's
     * city and state must be non-null, because getResourceUri is called on both.
     */
    public Location(Location location) {
        this.id = location.getId();
        this.address = location.getAddress();
        this.addressNumber = location.getAddressNumber();
        this.addressComplement = location.getAddressComplement();
        this.neighborhood = location.getNeighborhood();
        this.zipCode = location.getZipCode();
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.resourceUri = location.getResourceUri();
        this.city = new CityNew(location.getCity().getResourceUri());
        this.state = new StateNew(location.getState().getResourceUri());
    }

    /**
     * Fills only the address fields from a place lookup. Id and resource URI stay null, and
     * latitude and longitude stay 0.0.
     */
    public Location(PlaceGoogle placeGoogle) {
        this.address = placeGoogle.getAddress();
        // The address number stays null when the place's address number is null,
        // empty or not purely digits, for example "12A".
        try {
            this.addressNumber = Integer.valueOf(placeGoogle.getAddressNumber());
        } catch (NumberFormatException e) {
            this.addressNumber = null;
        }
        this.addressComplement = placeGoogle.getAddressComplement();
        this.neighborhood = placeGoogle.getNeighborhood();
        // The zip code goes through StringUtils2.unmask before it is stored, which is the same
        // step LocationUpdateRequest applies.
        this.zipCode = StringUtils2.unmask(placeGoogle.getZipCode());
        this.city = new CityNew(placeGoogle.getCityUri());
        this.state = new StateNew(placeGoogle.getStateUri());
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

    public CityNew getCity() {
        return city;
    }

    public Integer getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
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

    public StateNew getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }


}
