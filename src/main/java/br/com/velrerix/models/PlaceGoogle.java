/*
 * Address result of a place lookup read from JSON, with every field held as a string, including
 * the address number. City, state and country arrive both as names and as resource URIs. Location
 * and LocationUpdateRequest build their city and state from the URIs and never read the names.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlaceGoogle implements Serializable {

    private String address;
    @SerializedName("address_complement")
    private String addressComplement;
    /**
     * Kept as a string, so a value such as "12A" is stored here unchanged. The Location
     * constructor turns non-numeric values into null.
     */
    @SerializedName("address_number")
    private String addressNumber;
    private String city;
    @SerializedName("city_uri")
    private String cityUri;
    private String country;
    @SerializedName("country_uri")
    private String countryUri;
    private String neighborhood;
    @SerializedName("state_uri")
    private String stateUri;
    /**
     * uf has no SerializedName, so its JSON key is the field name itself.
     */
    private String uf;
    @SerializedName("zip_code")
    private String zipCode;

    public String getAddress() {
        return address;
    }

    public String getAddressComplement() {
        return addressComplement;
    }

    public String getAddressNumber() {
        return addressNumber;
    }

    public String getCity() {
        return city;
    }

    public String getCityUri() {
        return cityUri;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryUri() {
        return countryUri;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getStateUri() {
        return stateUri;
    }

    public String getUf() {
        return uf;
    }

    public String getZipCode() {
        return zipCode;
    }
}
