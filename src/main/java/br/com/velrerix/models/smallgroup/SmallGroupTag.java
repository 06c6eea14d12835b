/*
 * Describes a tag on a small group, with an approval status and an optional membership id.
 * Equality and hashing use only id and resource URI. Two tags that differ in name, status or
 * membership still compare equal, and only one of them is kept in a hash set.
 */
package br.com.velrerix.models.smallgroup;

import java.io.Serializable;

public class SmallGroupTag implements Serializable {

    private String description;

    private Long id;

    private Long membershipId;

    private String name;

    private String resourceUri;

    /**
     * Defaults to UNKNOWN, but both constructors assign it, so passing null leaves status null.
     */
    private Status status = Status.UNKNOWN;

    public SmallGroupTag(Long id, String name, String description, Status status, String resourceUri) {
        // Delegates with a null membership id.
        this(id, name, description, status, resourceUri, null);
    }

    public SmallGroupTag(Long id, String name, String description, Status status, String resourceUri, Long membershipId) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.status = status;
        this.resourceUri = resourceUri;
        this.membershipId = membershipId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        SmallGroupTag that = (SmallGroupTag) other;
        // Null-safe: two null ids count as matching, and then the resource URIs decide.
        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        return resourceUri != null ? resourceUri.equals(that.resourceUri) : that.resourceUri == null;
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public Long getMembershipId() {
        return membershipId;
    }

    public String getName() {
        return name;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal tags always hash alike. For example, a
        // null id and a null resource URI give 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (resourceUri != null ? resourceUri.hashCode() : 0);
        return result;
    }

    /**
     * Changing the id of a tag already stored in a hash set changes its hash, and the set can no
     * longer find it.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public enum Status {APPROVED, PENDING, UNKNOWN}

}
