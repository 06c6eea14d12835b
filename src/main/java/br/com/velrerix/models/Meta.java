/*
 * Paging metadata of a list response: limit, offset, total count and the URLs of the next and
 * previous pages, plus a map for extra named values. getNextOffset reads the offset to request
 * next out of the next URL's query string. It returns null when hasNext finds no next URL.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class Meta {

    private Long limit;
    private String next;
    private Long offset;
    private String previous;
    @SerializedName("total_count")
    private Long totalCount;
    /**
     * Filled only through setAdditionalProperty. getAdditionalProperties hands out this same map,
     * so changes made by callers show up here too.
     */
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * @return The limit
     */
    public Long getLimit() {
        return limit;
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    /**
     * @return The next
     */
    public String getNext() {
        return next;
    }

    /**
     * Takes the text after "offset=" and cuts it at the first "&" if one follows. Example: next
     * "/api/?limit=20&offset=40&q=x" gives right "40&q=x" and the result 40. When "offset=40"
     * comes last, right is "40" directly. Long.valueOf throws NumberFormatException if the
     * remaining text is not a number.
     */
    public Long getNextOffset() {
        if (!hasNext()) {
            return null;
        }
        String right = StringUtils.substring(next, next.indexOf("offset=") + 7);
        return Long.valueOf(StringUtils.contains(right, "&") ? StringUtils.substring(right, 0, right.indexOf("&")) : right);
    }

    /**
     * @return The offset
     */
    public Long getOffset() {
        return offset;
    }

    /**
     * @return The previous
     */
    public String getPrevious() {
        return previous;
    }

    /**
     * @return The totalCount
     */
    public Long getTotalCount() {
        return totalCount;
    }

    /**
     * A blank URL counts as no next page, so an empty or whitespace-only URL behaves the same as
     * null.
     */
    public boolean hasNext() {
        return StringUtils.isNotBlank(next);
    }

    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

    /**
     * @param limit The limit
     */
    public void setLimit(Long limit) {
        this.limit = limit;
    }

    /**
     * @param next The next
     */
    public void setNext(String next) {
        this.next = next;
    }

    /**
     * @param offset The offset
     */
    public void setOffset(Long offset) {
        this.offset = offset;
    }

    /**
     * @param previous The previous
     */
    public void setPrevious(String previous) {
        this.previous = previous;
    }

    /**
     * @param totalCount The totalCount
     */
    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }
}
