/*
 * Gson target that maps the objects key of a response to a list of tertiary groups.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TertiaryGroupsResponse implements Serializable {

    @SerializedName("objects")
    public List<TertiaryGroup> tertiaryGroups;

}
