/*
 * Request body for updating a user's person record, serialized by Gson with the SerializedName
 * keys. Each constructor fills a different subset of fields and leaves the rest null. The
 * exceptions are group and userType, which start with default values. Getters only read; there are
 * no setters.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class UpdateBasicUserPersonRequest implements Serializable {

    /**
     * Default group path that is sent with every request unless a caller changes this public
     * field.
     */
    public String group = "/api/v1/group/1/";
    public String subgroup;
    private String birthday;
    private String gender;
    private String cpf;
    private String phone;
    @SerializedName("mobile_phone")
    private String mobilePhone;
    @SerializedName("tertiarygroup")
    private String tertiaryGroup;
    private Photo photo;
    private RegisterBasicUser user;
    @SerializedName("onesignal_id")
    private String oneSignalId;
    /**
     * Default kept unless a constructor replaces it, under the rules each constructor applies.
     */
    @SerializedName("user_type")
    private String userType = "inradar_user";
    private LocationUpdateRequest location;
    private String wedding;
    private String baptism;

    public UpdateBasicUserPersonRequest(final String oneSignalId, final RegisterBasicUser user, final String userType) {
        this.user = user;
        this.oneSignalId = oneSignalId;
        // Assigns userType without a blank check, so passing null here replaces the default with
        // null.
        this.userType = userType;
    }

    public UpdateBasicUserPersonRequest(String oneSignalId, String mobilePhone, String subgroup, String tertiaryGroup, RegisterBasicUser user, String userType) {
        this.oneSignalId = oneSignalId;
        this.mobilePhone = mobilePhone;
        this.subgroup = subgroup;
        this.tertiaryGroup = tertiaryGroup;
        this.user = user;
        // StringUtils.isNotBlank is false for null, "" and whitespace, so "  " keeps
        // "inradar_user" while any other non-blank text replaces it.
        if (StringUtils.isNotBlank(userType)) {
            this.userType = userType;
        }
    }

    public UpdateBasicUserPersonRequest(final String mobilePhone, final String phone, final String birthday,
                                        final String gender, final String tertiaryGroup, final Photo photo,
                                        final RegisterBasicUser user, final String userType,
                                        final String cpf, final String wedding, final String baptism,
                                        final LocationUpdateRequest location) {
        this.mobilePhone = mobilePhone;
        this.phone = phone;
        this.birthday = birthday;
        this.gender = gender;
        this.tertiaryGroup = tertiaryGroup;
        this.photo = photo;
        this.user = user;
        this.cpf = cpf;
        this.wedding = wedding;
        this.baptism = baptism;
        this.location = location;
        // Same rule as the previous constructor, so a blank userType keeps the default. subgroup
        // and oneSignalId stay null, and group keeps its default.
        if (StringUtils.isNotBlank(userType)) {
            this.userType = userType;
        }
    }

    public String getBaptism() {
        return baptism;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCpf() {
        return cpf;
    }

    public String getGender() {
        return gender;
    }

    public String getGroup() {
        return group;
    }

    public LocationUpdateRequest getLocation() {
        return location;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getOneSignalId() {
        return oneSignalId;
    }

    public String getPhone() {
        return phone;
    }

    public Photo getPhoto() {
        return photo;
    }

    public String getSubgroup() {
        return subgroup;
    }

    public String getTertiaryGroup() {
        return tertiaryGroup;
    }

    public RegisterBasicUser getUser() {
        return user;
    }

    public String getUserType() {
        return userType;
    }

    public String getWedding() {
        return wedding;
    }

}
