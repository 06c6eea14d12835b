/*
 * Wraps a list response: meta comes from the meta key and the subgroups come from the objects key.
 * Both have plain getters and setters.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Subgroups implements Serializable {

    private Meta meta;

    @SerializedName("objects")
    private List<SubGroup> subGroups;

    public Meta getMeta() {
        return meta;
    }

    public List<SubGroup> getSubGroups() {
        return subGroups;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setSubGroups(List<SubGroup> SubGroups) {
        this.subGroups = SubGroups;
    }

}
