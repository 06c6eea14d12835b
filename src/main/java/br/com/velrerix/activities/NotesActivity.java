package br.com.velrerix.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.adapters.NotesAdapter;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.events.auth.NoteHolders;
import br.com.velrerix.models.Note;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang.StringUtils;

/**
 * Anotacoes do usuario: lista, escreve, edita e remove notas. O NoteSyncHandler guarda cada
 * mudanca no Paper e a envia ao servidor, na hora ou no proximo sync.
 */
public class NotesActivity extends BaseActivity implements NotesAdapter.NoteActionListener {

    private NotesAdapter adapter;

    @BindView(R.id.notes_rcv_notes)
    protected PowerfulRecyclerView mRcvNotes;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notes;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.home_menu_option_2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeButton();

        adapter = new NotesAdapter(this);
        mRcvNotes.setAdapter(adapter);
        mRcvNotes.setLayoutManager(new LinearLayoutManager(this));
        // The spacing decoration goes on the inner RecyclerView of the PowerfulRecyclerView.
        mRcvNotes.getRecyclerView().addItemDecoration(new ListSpacingDecoration((int) getResources().getDimension(R.dimen.padding_or_margin_medium)));
        mRcvNotes.setOnEmptyInflate(view -> ((TextView) view.findViewById(R.id.empty_text)).setText(R.string.notes_empty_text));
        // Filled on inflation so the error view carries its text and the retry tap.
        mRcvNotes.setOnErrorInflate(view -> setupErrorView(view));

        // Registered before the request, so the reply cannot arrive with no subscriber.
        EventBus.getDefault().register(this);
        loadNotes();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Leaving the screen sends the changes the server could not take yet.
        EventBus.getDefault().post(new NoteHolders().new NoteSyncRequest());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters only when registered, so a destroyed screen receives no more note events.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notes, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.menu_notes_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submit filters from the full list, so one search does not narrow the
                // previous one.
                adapter.clearFilter();
                if (!adapter.filterNotes(query))
                    ToastUtils.show(NotesActivity.this, R.string.notes_search_not_found);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Emptying the box brings back the full list; false leaves the SearchView's
                // default handling in place.
                if (query.isEmpty())
                    adapter.clearFilter();
                return false;
            }
        });
        return true;
    }

    /**
     * Sincroniza as notas pendentes e busca a lista; a resposta chega como NoteListWrapper ou,
     * sem servidor e sem notas locais, como NotesUnavailable.
     */
    private void loadNotes() {
        mRcvNotes.showLoading();
        EventBus.getDefault().post(new NoteHolders().new NoteListRequest());
    }

    private void setupErrorView(View inflated) {
        ((TextView) inflated.findViewById(R.id.base_text)).setText(R.string.notes_error_text);
        // Tapping the error view repeats the whole load, sync included.
        inflated.setOnClickListener(v -> loadNotes());
    }

    protected void onNewNotePressed() {
        showNoteDialog(null);
    }

    @Override
    public void onNoteClick(Note note) {
        showNoteDialog(note);
    }

    @Override
    public void onNoteLongClick(final Note note) {
        // The delete is only posted; the row leaves the list when NoteRemoved comes back.
        new AlertDialog.Builder(this)
                .setMessage(R.string.notes_delete_message)
                .setPositiveButton(R.string.label_yes, (dialog, which) -> EventBus.getDefault().post(new NoteHolders().new NoteDeleted(note)))
                .setNegativeButton(R.string.label_no, null)
                .show();
    }

    /**
     * Escreve uma nota nova (note nulo) ou edita a nota dada.
     */
    private void showNoteDialog(final Note note) {
        final EditText input = new EditText(this);
        input.setHint(R.string.notes_hint);
        // A new note starts with an empty box; an edit starts with the note's current text.
        input.setText(note == null ? null : note.getText());

        new AlertDialog.Builder(this)
                .setTitle(note == null ? R.string.notes_new_title : R.string.notes_edit_title)
                .setView(input)
                .setPositiveButton(R.string.notes_save, (dialog, which) -> saveNote(note, input.getText().toString()))
                .setNegativeButton(R.string.label_cancel, null)
                .show();
    }

    private void saveNote(Note note, String text) {
        // Empty or whitespace-only text saves nothing; an edited note keeps its old text.
        if (StringUtils.isBlank(text))
            return;

        // A new note appears only when NoteSaved comes back; an edit changes the row at once,
        // before the update is posted.
        if (note == null) {
            EventBus.getDefault().post(new NoteHolders().new NoteCreated(new Note(text)));
        } else {
            note.setText(text);
            adapter.replaceNote(note);
            EventBus.getDefault().post(new NoteHolders().new NoteUpdated(note));
        }
    }

    /**
     * The onEventMainThread name makes EventBus deliver these replies on the main thread, where
     * the views can be touched.
     */
    public void onEventMainThread(NoteHolders.NoteListWrapper event) {
        adapter.setNotes(event.notes);
        mRcvNotes.hideLoading();
    }

    /**
     * Shows the error view, whose tap retries loadNotes.
     */
    public void onEventMainThread(NoteHolders.NotesUnavailable event) {
        mRcvNotes.showError();
    }

    /**
     * A nota salva, com o id do servidor ou, sem ele, com o id local negativo.
     */
    public void onEventMainThread(NoteHolders.NoteSaved event) {
        adapter.addNote(event.note);
    }

    /**
     * Resposta da remocao: a nota ja saiu do servidor ou ficou marcada para sair no proximo sync.
     */
    public void onEventMainThread(NoteHolders.NoteRemoved event) {
        adapter.removeNote(event.note);
    }
}
