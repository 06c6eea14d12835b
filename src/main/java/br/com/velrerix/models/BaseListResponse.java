package br.com.velrerix.models;

import java.util.List;

/**
 * Paged list response: pagination meta plus the items under "objects".
 */
public class BaseListResponse<T> {

    private Meta meta;
    private List<T> objects;

    public Meta getMeta() {
        return meta;
    }

    /**
     * Null when the answer has no "objects" field.
     */
    public List<T> getObjects() {
        return objects;
    }
}
