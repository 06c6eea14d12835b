/*
 * Represents a subgroup filled either by Gson through its SerializedName mappings or by
 * setJSONParameters, and sent as a POST of its group and name. Keys without a field can be kept in
 * an open map. writeToParcel writes nothing, so a parcel carries none of its fields.
 */
package br.com.velrerix.models;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubGroup extends Entity implements Serializable {
    @SerializedName("app_id")
    private String appId;
    @SerializedName("bonus_url")
    private String bonusUrl;
    private String group;
    private Integer id;
    private String name;
    /**
     * Has no SerializedName, and setJSONParameters never sets it; it is separate from resource,
     * which receives resource_uri.
     */
    private String resourceUri;
    @SerializedName("resource_uri")
    private String resource;
    @SerializedName("visitors_group")
    private String visitorsGroup;
    /**
     * Starts empty. setAdditionalProperty adds or replaces a value by key, and
     * getAdditionalProperties returns this same map, so a caller's changes to it show up here.
     */
    private Map<String, Object> additionalProperties = new HashMap<>();

    @Override
    public int compareTo(final Entity another) {
        // Returns 0 only when the Integer ids are equal and 1 otherwise, giving equality but no
        // order; getId() must be non-null.
        if (getId().equals(((SubGroup) another).getId())) {
            return 0;
        }
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public String getAppId() {
        return appId;
    }

    public String getBonusUrl() {
        return bonusUrl;
    }

    @Override
    public String[] getGetParams() {
        // Returns empty arrays here, not null as the POST head and PUT hooks do.
        return new String[0];
    }

    @Override
    public String[] getGetValues() {
        return new String[0];
    }

    public String getGroup() {
        return group;
    }

    public Integer getId() {
        return id;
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
        return new String[]{"group", "name"};
    }

    @Override
    public String[] getPostValues() {
        // Wraps each value in double quotes and matches getPostParams by index. A null group
        // becomes the text null inside the quotes, that is "\"null\"".
        return new String[]{"\"" + getGroup() + "\"", "\"" + getName() + "\""};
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

    public String getResourceUri() {
        return resourceUri;
    }

    public String getVisitorsGroup() {
        return visitorsGroup;
    }

    public void setAdditionalProperty(final String name, final Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBonusUrl(final String bonusUrl) {
        this.bonusUrl = bonusUrl;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @Override
    public void setJSONParameters(final JSONObject obj) throws JSONException {
        // getString and getInt throw JSONException when a key is missing, and getInt also throws
        // when id cannot be read as a number. appId, bonusUrl, visitorsGroup and resourceUri keep
        // their previous values.
        setGroup(obj.getString("group"));
        setId(obj.getInt("id"));
        setName(obj.getString("name"));
        setResource(obj.getString("resource_uri"));
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setResource(final String resource) {
        this.resource = resource;
    }

    public void setResourceUri(final String resourceUri) {
        this.resourceUri = resourceUri;
    }

    public void setVisitorsGroup(final String visitorsGroup) {
        this.visitorsGroup = visitorsGroup;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

    }

}
