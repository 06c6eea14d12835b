package br.com.velrerix.models.smallgroup;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a request to join a small group: the person's and the group's resource URIs.
 */
public class AssociateSmallGroupRequest {

    /**
     * Gson writes the fields under these names; both values are full resource URIs, not bare ids.
     */
    @SerializedName("basic_user_person")
    private String person;
    @SerializedName("small_group")
    private String smallGroup;

    public AssociateSmallGroupRequest(String person, String smallGroup) {
        this.person = person;
        this.smallGroup = smallGroup;
    }
}
