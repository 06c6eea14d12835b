/*
 * Gson target for a page list response: the Meta paging block under "meta" and a list of
 * PageWrapper entries under "objects".
 */
package br.com.velrerix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Pages {

    @Expose
    @SerializedName("meta")
    private Meta meta;

    @Expose
    @SerializedName("objects")
    private List<PageWrapper> objects;

    public Meta getMeta() {
        return meta;
    }

    public List<PageWrapper> getObjects() {
        return objects;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * Pairs one NewsPage with the name of the section it belongs to.
     */
    public class PageWrapper {

        @Expose
        @SerializedName("page")
        public NewsPage page;

        @Expose
        @SerializedName("section")
        public String section;
    }
}
