package br.com.velrerix.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's notes as listed by the API under "objects".
 */
public class NotesResponse {

    /**
     * Null when the answer has no "objects" field.
     */
    @SerializedName("objects")
    public List<Note> notes;
}
