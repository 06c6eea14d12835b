/*
 * Links an approval flag to a small group. It is filled by Gson from the small_group and
 * resource_uri keys, or passed between Android components as a Parcel. Unlike SmallGroup, every
 * field can be changed through setters. The Parcel constructor must read id, approval flag,
 * resource URI and nested group in exactly the order writeToParcel writes them, or the values
 * shift.
 */
package br.com.velrerix.models.smallgroup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SmallGroupMembership implements Parcelable, Serializable {

    private Long id;

    private boolean approved;

    @SerializedName("resource_uri")
    private String resourceUri;

    @SerializedName("small_group")
    private SmallGroup smallGroup;

    public SmallGroupMembership() {
    }

    /**
     * resourceUri stays null with this constructor.
     */
    public SmallGroupMembership(Long id, boolean approved, SmallGroup smallGroup) {
        this.id = id;
        this.approved = approved;
        this.smallGroup = smallGroup;
    }

    protected SmallGroupMembership(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        // The flag travels as a single byte, 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        approved = in.readByte() != 0;
        resourceUri = in.readString();
        // The nested group is unparcelled through SmallGroup's class loader and its CREATOR. A
        // null group is written and read back as null.
        smallGroup = in.readParcelable(SmallGroup.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeByte((byte) (approved ? 1 : 0));
        dest.writeString(resourceUri);
        dest.writeParcelable(smallGroup, flags);
    }

    public Long getId() {
        return id;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public SmallGroup getSmallGroup() {
        return smallGroup;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setResourceUri(String resourceUri) {
        this.resourceUri = resourceUri;
    }

    public void setSmallGroup(SmallGroup smallGroup) {
        this.smallGroup = smallGroup;
    }

    public static final Creator<SmallGroupMembership> CREATOR = new Creator<SmallGroupMembership>() {
        @Override
        public SmallGroupMembership createFromParcel(Parcel in) {
            return new SmallGroupMembership(in);
        }

        @Override
        public SmallGroupMembership[] newArray(int size) {
            return new SmallGroupMembership[size];
        }
    };

}
