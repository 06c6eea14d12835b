package br.com.velrerix.events.auth;

import br.com.velrerix.models.Note;

import java.util.List;

/**
 * Note-related holder types; each is an inner class and needs an enclosing NoteHolders instance.
 */
public class NoteHolders {

    public class NoteCacheClear {
    }

    /**
     * Keeps the caller's list by reference, with no copy and no null check.
     */
    public class NoteListWrapper {

        public List<Note> notes;

        public NoteListWrapper(List<Note> notes) {
            this.notes = notes;
        }
    }

    public class NoteSyncRequest {
    }

    public class NotesUnavailable {
    }

    /**
     * The NoteUpdated, NoteCreated, NoteDeleted, NoteSaved and NoteRemoved types have the same
     * shape and differ only by class, so code that tells them apart must check the type.
     */
    public class NoteUpdated {
        public Note note;

        public NoteUpdated(Note note) {
            this.note = note;
        }
    }

    public class NoteCreated {
        public Note note;

        public NoteCreated(Note note) {
            this.note = note;
        }
    }

    public class NoteDeleted {
        public Note note;

        public NoteDeleted(Note note) {
            this.note = note;
        }
    }

    public class NoteSaved {
        public Note note;

        public NoteSaved(Note note) {
            this.note = note;
        }
    }

    public class NoteListRequest {
    }

    public class NoteRemoved {
        public Note note;

        public NoteRemoved(Note note) {
            this.note = note;
        }
    }

}
