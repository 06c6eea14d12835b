/*
 * Stores notes in the Paper book "PAPER_BOOK" together with bookkeeping for pending work: a
 * counter for ids of locally created notes, flags saying some note awaits sending or updating, and
 * a list of notes queued for removal. addNote and markNoteForUpdate raise the flags, deleteNote
 * fills the removal queue, and the getters let callers read that pending work; the setters and
 * clear methods reset it. Each change reads the whole stored list, edits it in memory and writes
 * the whole list back.
 */
package br.com.velrerix.cache;

import br.com.velrerix.models.Note;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class NoteCache {
    private static final String NOTES_KEY = "PAPER_NOTES_KEY";
    private static final String LAST_ID_GENERATED_KEY = "PAPER_LAST_ID_GENERATED_KEY";
    private static final String HAS_NOTE_TO_SEND_KEY = "PAPER_HAS_NOTE_TO_SEND_KEY";
    private static final String NOTES_TO_REMOVE_KEY = "PAPER_NOTES_TO_REMOVE_KEY";
    private static final String HAS_NOTE_TO_UPDATE_KEY = "PAPER_HAS_NOTE_TO_UPDATE_KEY";

    private static Book openBook() {
        return Paper.book("PAPER_BOOK");
    }

    public static List<Note> getNotes() {
        return openBook().read(NOTES_KEY, new ArrayList<>());
    }

    public static void saveNotes(List<Note> notes) {
        final Book book = openBook();
        // Deleting before writing makes the save a full replacement of the stored list.
        book.delete(NOTES_KEY);
        book.write(NOTES_KEY, notes);
    }

    public static void setHasNoteToUpdate(boolean hasNoteToUpdate) {
        final Book book = openBook();
        book.write(HAS_NOTE_TO_UPDATE_KEY, hasNoteToUpdate);
    }

    public static void markNoteForUpdate(Note noteToMark) {
        // A new Note is built from the id and text, so the caller's object is not marked;
        // replaceNote then finds the stored note through indexOf, that is through Note.equals.
        final Note noteToUpdate = new Note(noteToMark.getId(), noteToMark.getText());
        noteToUpdate.setToUpdate(true);

        setHasNoteToUpdate(true);
        replaceNote(noteToUpdate);
    }

    public static void setHasNoteToSend(boolean hasNoteToSend) {
        final Book book = openBook();
        book.write(HAS_NOTE_TO_SEND_KEY, hasNoteToSend);
    }

    /**
     * With the counter gone, the next addNote starts again at id -1.
     */
    public static void clearLastId() {
        final Book book = openBook();
        book.delete(LAST_ID_GENERATED_KEY);
    }

    public static Note addNote(Note note) {
        final Book book = openBook();
        // Locally created notes get decreasing negative ids
        final long lastId = book.read(LAST_ID_GENERATED_KEY, 0L);
        // Example: a stored counter of 0 gives id -1, the next call reads -1 and gives -2.
        final long generatedId = lastId - 1;

        final Note newNote = new Note(generatedId, note.getText());

        // The counter is saved before the note is appended, so the next call never reuses this id.
        book.write(LAST_ID_GENERATED_KEY, generatedId);
        setHasNoteToSend(true);
        appendNote(newNote);

        return newNote;
    }

    public static void appendNote(Note newNote) {
        final List<Note> notes = getNotes();
        notes.add(newNote);
        openBook().write(NOTES_KEY, notes);
    }

    public static void deleteNote(Note noteToDelete) {
        final Book book = openBook();

        removeNote(noteToDelete);

        // A note flagged as to be inserted is only dropped from the local list; any other note is
        // also queued in the removal list.
        if (!noteToDelete.isToInsert()) {
            final List<Note> notesToRemove = getNotesToRemove();
            notesToRemove.add(noteToDelete);
            book.write(NOTES_TO_REMOVE_KEY, notesToRemove);
        }

    }

    public static void clearAll() {
        final Book book = openBook();
        // Destroying the book removes every key at once: notes, id counter, both flags and the
        // removal queue.
        book.destroy();
    }

    public static void removeFromNotesToRemove(Note note) {
        final List<Note> notesToRemove = getNotesToRemove();
        // List.remove drops only the first element equal to the given note; a note not in the
        // queue leaves it unchanged.
        notesToRemove.remove(note);

        final Book book = openBook();
        book.write(NOTES_TO_REMOVE_KEY, notesToRemove);
    }

    public static void clearNotesToRemove() {
        openBook().delete(NOTES_TO_REMOVE_KEY);
    }

    public static List<Note> getNotesToRemove() {
        return openBook().read(NOTES_TO_REMOVE_KEY, new ArrayList<>());
    }

    public static void removeNote(Note note) {
        final List<Note> notes = getNotes();
        notes.remove(note);
        openBook().write(NOTES_KEY, notes);
    }

    public static boolean hasNoteToUpdate() {
        return openBook().read(HAS_NOTE_TO_UPDATE_KEY, false);
    }

    public static boolean hasNoteToSend() {
        return openBook().read(HAS_NOTE_TO_SEND_KEY, false);
    }

    public static void replaceNote(Note noteUpdated) {
        final List<Note> notes = getNotes();
        // When no stored note equals the given one, nothing is written.
        final int originalIndex = notes.indexOf(noteUpdated);
        if (originalIndex != -1) {
            notes.set(originalIndex, noteUpdated);
            openBook().write(NOTES_KEY, notes);
        }
    }

    /**
     * Unlike replaceNote, the position is found with the original note, so the replacement may
     * differ from it in the fields equals compares.
     */
    public static void updateNote(Note originalNote, Note noteUpdated) {
        final List<Note> notes = getNotes();
        final int originalIndex = notes.indexOf(originalNote);
        if (originalIndex != -1) {
            notes.set(originalIndex, noteUpdated);
            openBook().write(NOTES_KEY, notes);
        }
    }
}
