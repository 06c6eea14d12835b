/*
 * Describes a tertiary group read by Gson: contact details, location, logo, and flags that decide
 * how the app treats an inactive group. getAddress and getNameAndAddressFormatted build display
 * text on their first call and cache it in fields. hide and isToShowMessage look at onInActive
 * only when the app is inactive.
 */
package br.com.velrerix.models;

import br.com.velrerix.utils.StringUtils2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TertiaryGroup implements Serializable {

    private static final String ON_INACTIVE_HIDE = "hide";
    private static final String ON_INACTIVE_SHOW_MESSAGE = "show_msg";

    private String address;
    private String cnpj;
    private String email;
    private Integer id;
    private Location location;
    @SerializedName("logo_app")
    private String logo;
    private String name;
    private String phone;
    @SerializedName("resource_uri")
    private String resourceUri;
    @SerializedName("subgroup")
    private String subGroup;
    @SerializedName("phone2")
    private String phoneTwo;
    @SerializedName("master_church")
    private boolean masterChurch;
    @SerializedName("is_app_active")
    private boolean isAppActive;
    @SerializedName("on_inactive")
    private String onInActive;
    @SerializedName("call_free_enabled")
    private boolean callFreeEnabled;
    @SerializedName("call_free_phone")
    private String callFreePhone;

    /**
     * transient keeps this cache out of both Gson and Java serialization, so it is null after
     * deserialization and is rebuilt on first use.
     */
    @Expose(deserialize = false, serialize = false)
    private transient String nameAndAddressFormatted;

    public String getAddress() {
        if (address != null) {
            return address;
        }
        // Set to "" before building, so with no location the method returns and keeps "" instead
        // of null. A non-null address, including one read from JSON, is returned untouched.
        address = "";

        // Parts are appended only when present: neighborhood N, city C, street S, number 10 and
        // complement K give "N, C - S, 10 - K". The number and complement are added only after a
        // non-empty street.
        StringBuilder sb = new StringBuilder();

        if (location != null) {
            if (StringUtils2.isNotEmpty(location.getNeighborhood())) {
                sb.append(this.location.getNeighborhood()).append(", ");
            }

            if (location.getCity() != null && (StringUtils2.isNotEmpty(location.getCity().getName()))) {
                sb.append(this.location.getCity().getName()).append(" - ");
            }

            if (StringUtils2.isNotEmpty(this.location.getAddress())) {
                sb.append(this.location.getAddress());
                if (this.location.getAddressNumber() != null) {
                    sb.append(", ").append(this.location.getAddressNumber());
                }
                if (StringUtils2.isNotEmpty(location.getAddressComplement())) {
                    sb.append(" - ").append(this.location.getAddressComplement());
                }
            }

            this.address = sb.toString();
        }

        return address;
    }

    public String getCallFreePhone() {
        return callFreePhone;
    }

    public String getCnpj() {
        return cnpj;
    }

    public String getEmail() {
        return email;
    }

    public Integer getId() {
        return id;
    }

    public Location getLocation() {
        return location;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNameAndAddressFormatted() {
        if (nameAndAddressFormatted != null) {
            return nameAndAddressFormatted;
        }
        // Starts from name and appends " - " plus the address only when getAddress is non-empty,
        // so name A with address B gives "A - B". The result is cached for later calls.
        nameAndAddressFormatted = name;

        if (StringUtils2.isNotEmpty(getAddress())) {
            nameAndAddressFormatted += " - " + address;
        }

        return nameAndAddressFormatted;
    }

    public String getPhone() {
        return phone;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public String getSubGroup() {
        return subGroup;
    }

    public boolean hide() {
        // True only when the app is inactive and onInActive equals "hide", ignoring case; a null
        // onInActive yields false.
        return !isAppActive && ON_INACTIVE_HIDE.equalsIgnoreCase(onInActive);
    }

    public boolean isCallFreeEnabled() {
        return callFreeEnabled;
    }

    public boolean isMasterChurch() {
        return masterChurch;
    }

    public boolean isToShowMessage() {
        // Same check as hide but against "show_msg", so the two are never both true.
        return !isAppActive && ON_INACTIVE_SHOW_MESSAGE.equalsIgnoreCase(onInActive);
    }

}
