/*
 * Plain bean for an address with city, state and optional float coordinates. Its field names match
 * the snake_case payload keys directly instead of using annotations. Besides getters and setters,
 * it reports whether both coordinates are present and builds one display line that joins the
 * address parts with " - ". Unlike Location, the address number and id are primitive ints, so an
 * absent value reads as 0.
 */
package br.com.velrerix.models;

import br.com.velrerix.utils.StringUtils2;

import java.io.Serializable;

public class LocationObj implements Serializable {

    private String address;
    private String address_complement;
    private int address_number;
    private CityNew city;
    private int id;
    /**
     * Latitude and longitude are boxed so that an absent coordinate can be told apart from 0.0.
     * hasLatLong relies on this.
     */
    private Float latitude;
    private Float longitude;
    private String neighborhood;
    private String resource_uri;
    private StateNew state;
    private String zip_code;

    public String getAddress() {
        return address;
    }

    public String getAddress_complement() {
        return address_complement;
    }

    public int getAddress_number() {
        return address_number;
    }

    public CityNew getCity() {
        return city;
    }

    public int getId() {
        return id;
    }

    public Float getLatitude() {
        return latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getResource_uri() {
        return resource_uri;
    }

    public StateNew getState() {
        return state;
    }

    public String getZip_code() {
        return zip_code;
    }

    /**
     * Returns true only when both coordinates are set. One coordinate without the other gives
     * false.
     */
    public boolean hasLatLong() {
        return latitude != null && longitude != null;
    }

    /**
     * Starts with "address, number" and then appends each optional part behind " - " in a fixed
     * order: complement, neighborhood, city name, state slug. Complement and neighborhood are
     * skipped when StringUtils2.isNotEmpty rejects them; city and state are skipped only when
     * null. Example: address "Rua A", number 10, no complement, neighborhood "Centro", a city
     * named "Recife" and a state with slug "pe" give "Rua A, 10 - Centro - Recife - pe". The
     * number is always written, so an unset one shows as 0.
     */
    public String locationFormatted() {
        StringBuilder locationBuilder = new StringBuilder();
        locationBuilder.append(address);
        locationBuilder.append(", ");
        locationBuilder.append(address_number);
        if (StringUtils2.isNotEmpty(address_complement)) {
            locationBuilder.append(" - ");
            locationBuilder.append(address_complement);
        }
        if (StringUtils2.isNotEmpty(neighborhood)) {
            locationBuilder.append(" - ");
            locationBuilder.append(neighborhood);
        }
        if (city != null) {
            locationBuilder.append(" - ");
            locationBuilder.append(city.getName());
        }
        if (state != null) {
            locationBuilder.append(" - ");
            locationBuilder.append(state.getSlug());
        }
        return locationBuilder.toString();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_complement(String address_complement) {
        this.address_complement = address_complement;
    }

    public void setAddress_number(int address_number) {
        this.address_number = address_number;
    }

    public void setCity(CityNew city) {
        this.city = city;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setResource_uri(String resource_uri) {
        this.resource_uri = resource_uri;
    }

    public void setState(StateNew state) {
        this.state = state;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    /**
     * City and state are concatenated through their own toString, so their text depends on CityNew
     * and StateNew.
     */
    @Override
    public String toString() {
        return "LocationObj{" +
                "address='" + address + '\'' +
                ", address_complement='" + address_complement + '\'' +
                ", address_number=" + address_number +
                ", city='" + city + '\'' +
                ", id=" + id +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", neighborhood='" + neighborhood + '\'' +
                ", resource_uri='" + resource_uri + '\'' +
                ", state='" + state + '\'' +
                ", zip_code='" + zip_code + '\'' +
                '}';
    }
}
