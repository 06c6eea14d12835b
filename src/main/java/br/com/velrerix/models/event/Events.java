/*
 * Wraps one page of events as read from JSON: the meta block and the event list under "objects".
 */
package br.com.velrerix.models.event;

import br.com.velrerix.models.Meta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Events {

    @Expose
    @SerializedName("meta")
    private Meta meta;

    @Expose
    @SerializedName("objects")
    private List<EventsObject> objects = new ArrayList<EventsObject>();

    public Meta getMeta() {
        return meta;
    }

    public List<EventsObject> getObjects() {
        return objects;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setObjects(List<EventsObject> objects) {
        this.objects = objects;
    }

}
