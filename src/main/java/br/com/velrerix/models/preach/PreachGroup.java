/*
 * Models a named group that can hold child groups, forming a tree through addSubGroup. Gson maps
 * id, name, image and resource_uri from JSON, and getCategoryPreach builds three top-level groups
 * with empty resource URIs and no children.
 */
package br.com.velrerix.models.preach;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreachGroup implements Serializable {
    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    private Preach preach;
    @SerializedName("resource_uri")
    private String resourceUri;

    private List<PreachGroup> subGroup;

    public PreachGroup(String name, String resourceUri) {
        this.name = name;
        this.resourceUri = resourceUri;

        // Starting with an empty list lets addSubGroup append right after construction.
        this.subGroup = new ArrayList<>(0);
    }

    public static List<PreachGroup> getCategoryPreach() {
        List<PreachGroup> preaching = new ArrayList<>();
        preaching.add(new br.com.velrerix.models.preach.PreachGroup("Séries", ""));
        preaching.add(new br.com.velrerix.models.preach.PreachGroup("Jovens", ""));
        preaching.add(new br.com.velrerix.models.preach.PreachGroup("Pr. Samuel", ""));

        return preaching;
    }

    public void addSubGroup(PreachGroup subGroup) {
        this.subGroup.add(subGroup);
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the child list itself rather than a copy, so a caller that modifies it changes this
     * group.
     */
    public List<PreachGroup> getPreachs() {
        return subGroup;
    }

    public String getResourceUri() {
        return resourceUri;
    }
}
