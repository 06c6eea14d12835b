/*
 * Runs the notes screen against the server held in the server field and checks both the list and
 * the server's copy. The row helper finds a note by scanning only the list's attached children,
 * and serverTexts fetches the notes through the API client for comparison. The last test stops the
 * server, makes changes that must be queued in NoteCache, restarts the server on the same port and
 * expects the next opening of the screen to send the queue and clear it.
 */
package br.com.velrerix.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.AppTest;
import br.com.velrerix.activities.NotesActivity;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.cache.NoteCache;
import br.com.velrerix.models.Note;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The notes screen from the home tile, against the stand-in server.
 */
public class NotesTest extends AppTest {

    private static NotesActivity open() throws Exception {
        NotesActivity activity = Robolectric.buildActivity(NotesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotesActivity.class)).setup().get();
        // Returns only once the adapter holds at least one note, so every caller starts from a
        // loaded list.
        waitUntil(() -> list(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    private static RecyclerView list(NotesActivity activity) {
        return list(activity.findViewById(R.id.notes_rcv_notes), 4000);
    }

    private static View row(NotesActivity activity, String text) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.item_notes_txt_text).equals(text)) {
                return list.getChildAt(i);
            }
        }
        // null means that no attached row has that text; the tests wait on this to see a deletion
        // take effect.
        return null;
    }

    /** Types the text into the note dialog that is open and saves it. */
    private static void write(String text) {
        // The note dialog's view is cast straight to EditText, so the latest dialog must be the
        // note dialog.
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) dialog.getView()).setText(text);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    private static List<String> serverTexts() throws Exception {
        List<String> texts = new ArrayList<>();
        // Each call makes a fresh synchronous request, so a wait that repeats it sees the server's
        // current notes.
        for (Note note : ApiClient.createService(VelreRixApi.class).getNotes().execute().body().notes) {
            texts.add(note.getText());
        }
        return texts;
    }

    @Test
    public void notesAreWrittenEditedAndDeletedOnTheServer() throws Exception {
        signIn("ana@example.com", "senha123");
        NotesActivity activity = open();
        // A note already on the server for this person shows on the first load.
        assertTrue(row(activity, "Ler Romanos 8 esta semana.") != null);

        activity.findViewById(R.id.notes_fab_add).performClick();
        write("Jejum na sexta");
        waitUntil(() -> row(activity, "Jejum na sexta") != null);
        // Once the row appears, the server must hold the new note too.
        assertTrue(serverTexts().contains("Jejum na sexta"));

        row(activity, "Jejum na sexta").performClick();
        write("Jejum no sábado");
        // For an edit it is the server that is awaited, and the row is checked afterwards.
        waitUntil(() -> serverTexts().contains("Jejum no sábado"));
        assertTrue(row(activity, "Jejum no sábado") != null);

        // A long click asks to delete, and the positive button confirms.
        row(activity, "Jejum no sábado").performLongClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> row(activity, "Jejum no sábado") == null);
        assertFalse(serverTexts().contains("Jejum no sábado"));
    }

    @Test
    public void aNoteDeletedFromASearchLeavesTheFoundList() throws Exception {
        signIn("ana@example.com", "senha123");
        // Saved on the server before the screen opens, so it is part of the first load.
        ApiClient.createService(VelreRixApi.class).saveNote(new Note("Ler Salmos 23")).execute();
        NotesActivity activity = open();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_notes_search).getActionView();
        // Submitting salmos in lower case must leave exactly the one row for Ler Salmos 23.
        search.setQuery("salmos", true);
        waitUntil(() -> list(activity).getChildCount() == 1);

        row(activity, "Ler Salmos 23").performLongClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> !serverTexts().contains("Ler Salmos 23"));
        // The deleted note must leave the filtered list as well as the server.
        waitUntil(() -> list(activity).getChildCount() == 0);
    }

    @Test
    public void changesMadeWhileTheServerIsDownAreSentOnTheNextSync() throws Exception {
        signIn("ana@example.com", "senha123");
        NotesActivity activity = open();
        // The port is kept so that the server can be started again at the address the API client
        // already uses.
        int port = server.getPort();
        server.stop();
        try {
            activity.findViewById(R.id.notes_fab_add).performClick();
            write("Nota sem conexão");
            waitUntil(() -> row(activity, "Nota sem conexão") != null);
            row(activity, "Orar pela família Silva.").performLongClick();
            press(AlertDialog.BUTTON_POSITIVE);
            waitUntil(() -> row(activity, "Orar pela família Silva.") == null);

            // kept in Paper: the new note with a local id, the deleted one queued for removal
            assertTrue(NoteCache.hasNoteToSend());
            // The note written while offline is the last one in the cache and is marked for
            // insertion.
            assertTrue(NoteCache.getNotes().get(NoteCache.getNotes().size() - 1).isToInsert());
            assertEquals("Orar pela família Silva.", NoteCache.getNotesToRemove().get(0).getText());
        } finally {
            // Placed in finally so that the server is running again even if an assertion inside
            // fails.
            startServer(port);
        }
        // Restarting the server alone sends nothing; the queue is still unsent.
        assertFalse(serverTexts().contains("Nota sem conexão"));

        // the next opening of the screen syncs
        NotesActivity again = open();
        waitUntil(() -> serverTexts().contains("Nota sem conexão") && !serverTexts().contains("Orar pela família Silva."));
        waitUntil(() -> !NoteCache.hasNoteToSend() && NoteCache.getNotesToRemove().isEmpty());
        assertTrue(row(again, "Nota sem conexão") != null);
        // After the sync, the last cached note carries a positive id instead of the local one it
        // had.
        assertTrue(NoteCache.getNotes().get(NoteCache.getNotes().size() - 1).getId() > 0);
    }
}
