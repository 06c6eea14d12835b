/*
 * A text note with an optional id and two local flags for pending update and completed insert. The
 * flags are marked with Expose(serialize = false, deserialize = false), which keeps them out of
 * JSON when Gson is set to honor Expose. Equality and hash depend only on the id.
 */
package br.com.velrerix.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Note implements Serializable {

    private Long id;
    @Expose(serialize = false, deserialize = false)
    private boolean isToUpdate;
    @Expose(serialize = false, deserialize = false)
    private boolean wasInserted;
    private String text;

    public Note(Long id, String text) {
        this.id = id;
        this.text = text;
    }

    public Note(String text) {
        this(null, text);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Note note = (Note) o;

        // Two notes with null ids are equal whatever their text, and text is never compared.
        return !(id != null ? !id.equals(note.id) : note.id != null);
    }

    public Long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * A note counts as to be inserted when its id is zero or negative. A null id gives false, so a
     * note built with Note(String) alone does not count.
     */
    public boolean isToInsert() {
        return id != null && id <= 0;
    }

    public boolean isToUpdate() {
        return isToUpdate;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setToUpdate(boolean toUpdate) {
        isToUpdate = toUpdate;
    }

    public void setWasInserted(boolean wasInserted) {
        this.wasInserted = wasInserted;
    }

    public boolean wasInserted() {
        return wasInserted;
    }
}
