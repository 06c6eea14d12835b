/*
 * A selectable question with an id, a resource URI and text, filled from a JSONObject by
 * setJSONParameters. It implements the Entity contract but supplies no request parameters or
 * values: every parameter and value getter returns null, except the GET values, which are an empty
 * array. It writes nothing to a Parcel.
 */
package br.com.velrerix.models;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class Question extends Entity {

    public String id;
    public String resource;
    public String text;
    public boolean isSelected;

    @Override
    public int compareTo(Entity another) {
        String anotherId = ((Question) another).id;
        return id.equals(anotherId) ? 0 : 1;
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
        return new String[0];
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

    @Override
    public void setJSONParameters(JSONObject jObj) throws JSONException {
        this.id = jObj.getString("id");
        this.resource = jObj.getString("resource_uri");
        this.text = jObj.getString("text");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
