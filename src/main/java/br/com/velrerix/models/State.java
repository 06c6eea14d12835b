/*
 * Holds a state's id, name, resource and slug, filled through setters or rebuilt from a Parcel by
 * CREATOR through the private constructor. writeToParcel and that constructor must handle the four
 * fields in the same order, id first. States order by numeric id, and setJSONParameters reads
 * nothing, so JSON never fills them here.
 */
package br.com.velrerix.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("CanBeFinal")
public class State extends Entity {

    /**
     * Android uses this creator to rebuild State objects from a Parcel; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<State> CREATOR = new Parcelable.Creator<State>() {
        @Override
        public State createFromParcel(final Parcel in) {
            return new State(in);
        }

        @Override
        public State[] newArray(final int size) {
            return new State[size];
        }
    };
    private Integer idState;
    private String name;
    private String resource;
    private String slug;

    @Override
    public int compareTo(final Entity another) {
        // Orders by the difference of ids: ids 5 and 3 give 2, so the first sorts after the
        // second. Both ids must be non-null, and another must be a State.
        return this.getIdState() - ((State) another).getIdState();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String[] getGetParams() {
        return null;
    }

    @Override
    public String[] getGetValues() {
        return null;
    }

    public Integer getIdState() {
        return idState;
    }

    public String getName() {
        return name;
    }

    @Override
    public String[] getPostHeadParams() {
        return null;
    }

    @Override
    public String[] getPostHeadValues() {
        return null;
    }

    @Override
    public String[] getPostParams() {
        return null;
    }

    @Override
    public String[] getPostValues() {
        return null;
    }

    @Override
    public String[] getPutParams() {
        return null;
    }

    @Override
    public String[] getPutValues() {
        return null;
    }

    public String getResource() {
        return resource;
    }

    public String getSlug() {
        return slug;
    }

    public void setIdState(final Integer idState) {
        this.idState = idState;
    }

    @Override
    public void setJSONParameters(final JSONObject obj) throws JSONException {

    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setResource(final String resource) {
        this.resource = resource;
    }

    public void setSlug(final String slug) {
        this.slug = slug;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeInt unboxes idState, so it must be non-null when parceling; the private constructor
        // reads these four values back in this same order.
        dest.writeInt(idState);
        dest.writeString(name);
        dest.writeString(resource);
        dest.writeString(slug);
    }

    private State(final Parcel in) {
        idState = in.readInt();
        name = in.readString();
        resource = in.readString();
        slug = in.readString();
    }
}
