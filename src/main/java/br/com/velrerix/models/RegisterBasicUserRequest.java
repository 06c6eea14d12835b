/*
 * Carries every sign-up field in one object. The constructor sets them all and nothing reads them
 * back, so they reach the API only through Gson serialization, under the SerializedName keys where
 * they are given.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the sign-up request.
 */
public class RegisterBasicUserRequest {

    @SerializedName("onesignal_id")
    private String oneSignalId;
    @SerializedName("mobile_phone")
    private String mobilePhone;
    private String subgroup;
    @SerializedName("tertiarygroup")
    private String tertiaryGroup;
    private String password;
    private RegisterBasicUser user;
    /**
     * A primitive, so it always has a value; false when the terms were not accepted.
     */
    @SerializedName("accepted_terms")
    private boolean acceptedTerms;

    /**
     * Stores each argument as given, without any check.
     */
    public RegisterBasicUserRequest(String oneSignalId, String mobilePhone, String subgroup, String tertiaryGroup, String password,
                                    RegisterBasicUser user, boolean acceptedTerms) {
        this.oneSignalId = oneSignalId;
        this.mobilePhone = mobilePhone;
        this.subgroup = subgroup;
        this.tertiaryGroup = tertiaryGroup;
        this.password = password;
        this.user = user;
        this.acceptedTerms = acceptedTerms;
    }
}
