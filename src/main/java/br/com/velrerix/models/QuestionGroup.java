/*
 * Models a question group that setJSONParameters fills from JSON and that goes back out as a PUT.
 * The PUT has a single "answers" parameter, paired by position with a bracketed list built from
 * the attached answers. Every other request hook returns null or an empty array, and parceling
 * writes nothing.
 */
package br.com.velrerix.models;

import android.os.Parcel;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionGroup extends Entity {
    public String title;
    public String resource;
    public String id;
    public Set<Entity> answers;

    @Override
    public int compareTo(Entity another) {
        // Returns 0 only for equal ids and 1 otherwise, so it tells equal from unequal but gives
        // no order. id must be non-null, and another must be a QuestionGroup.
        if (id.equals(((QuestionGroup) another).id)) {
            return 0;
        }
        return 1;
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
        return new String[]{"answers"};
    }

    @Override
    public String[] getPutValues() {
        // Appends each Answer's questionId followed by a comma, then swaps the trailing comma for
        // "]": ids 3 and 7 give "[3,7," and then "[3,7]", while an empty set gives "[]". answers
        // must be set and hold only Answer objects, and the order follows the Set's iteration.
        String username = "[";
        for (Entity e : answers) {
            username += ((Answer) e).questionId + ",";
        }
        if (username.length() > 1) {
            username = username.substring(0, username.length() - 1) + "]";
        } else {
            username = username + "]";
        }
        return new String[]{username};
    }

    @Override
    public void setJSONParameters(JSONObject obj) throws JSONException {
        // Each getString throws JSONException when its key is missing; answers is not touched
        // here.
        id = obj.getString("id");
        resource = obj.getString("resource_uri");
        title = obj.getString("title");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

}
