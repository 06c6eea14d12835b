/*
 * Holds a small group's name, description, id and resource URI, filled by Gson, by the
 * three-argument constructor or from a Parcel. writeToParcel and the Parcel constructor handle the
 * fields in the same order: id, name, description, resource URI. A change to one must be matched
 * in the other, or fields will be read into the wrong slots.
 */
package br.com.velrerix.models.smallgroup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SmallGroup implements Parcelable, Serializable {

    private String description;

    private Long id;

    private String name;

    @SerializedName("resource_uri")
    private String resourceUri;

    public SmallGroup() {
    }

    /**
     * Leaves id null.
     */
    public SmallGroup(String name, String description, String resourceUri) {
        this.name = name;
        this.description = description;
        this.resourceUri = resourceUri;
    }

    protected SmallGroup(Parcel in) {
        // readValue and writeValue carry the Long with a type tag, so a null id survives the round
        // trip.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        description = in.readString();
        resourceUri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(resourceUri);
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    /**
     * Parcelable requires this field; it rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Creator<SmallGroup> CREATOR = new Creator<SmallGroup>() {
        @Override
        public SmallGroup createFromParcel(Parcel in) {
            return new SmallGroup(in);
        }

        @Override
        public SmallGroup[] newArray(int size) {
            return new SmallGroup[size];
        }
    };

}
