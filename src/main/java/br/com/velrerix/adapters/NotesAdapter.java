/*
 * Lists text notes in a RecyclerView and narrows them with a case-insensitive text search. The
 * filtered flag selects whether the count and bind steps read notes or filteredNotes. replaceNote
 * and removeNote look notes up by equality and report changes at the position in whichever list is
 * showing. Taps and long presses on a row go to the NoteActionListener with that row's note.
 */
package br.com.velrerix.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.models.Note;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NotesAdapter extends RecyclerView.Adapter
{
    private List<Note> notes;
    private List<Note> filteredNotes;

    private NoteActionListener listener;

    /**
     * True only while the last filterNotes call matched at least one note. The list shown depends
     * on this flag, not on whether filteredNotes is empty.
     */
    private boolean filtered;

    public NotesAdapter(NoteActionListener listener)
    {
        this.listener = listener;

        this.filteredNotes = new ArrayList<>(0);
        this.notes = new ArrayList<>();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item_notes_txt_text)
        protected TextView mTxtText;

        public ViewHolder(View view)
        {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    public interface NoteActionListener
    {
        void onNoteClick(Note note);
        void onNoteLongClick(Note note);
    }

    /**
     * Returning true marks the long press as handled, so no normal click follows it.
     */
    private boolean dispatchNoteLongClick(Note note, View view)
    {
        this.listener.onNoteLongClick(note);

        return true;
    }

    private void dispatchNoteClick(Note note, View view)
    {
        this.listener.onNoteClick(note);
    }

    public ViewHolder createNoteViewHolder(ViewGroup viewGroup, int idx)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notes, viewGroup, false);

        return new ViewHolder(view);
    }

    public void clearFilter()
    {
        this.filtered = false;
        this.filteredNotes.clear();

        notifyDataSetChanged();
    }

    public void bindNoteViewHolder(final ViewHolder viewHolder, int idx)
    {
        // Must use the same list as getItemCount, or idx could fall outside the list that is
        // showing.
        final Note note = filtered ? filteredNotes.get(idx) : notes.get(idx);

        viewHolder.mTxtText.setText(note.getText());

        viewHolder.itemView.setOnClickListener(view -> dispatchNoteClick(note, view));
        viewHolder.itemView.setOnLongClickListener(view -> dispatchNoteLongClick(note, view));
    }

    public void addNote(Note note)
    {
        this.notes.add(note);
        notifyDataSetChanged();
    }

    public void setNotes(List<Note> notes)
    {
        this.notes.clear();
        this.notes.addAll(notes);

        notifyDataSetChanged();
    }

    /**
     * A query that matches nothing leaves filtered false, so the full list shows and the method
     * returns false. StringUtils.containsIgnoreCase returns false when either the text or the
     * query is null.
     */
    public boolean filterNotes(String query)
    {
        this.filtered = false;
        this.filteredNotes.clear();

        for (Note note : this.notes)
        {
            if (StringUtils.containsIgnoreCase(note.getText(), query))
            {
                this.filteredNotes.add(note);
                this.filtered = true;
            }
        }

        notifyDataSetChanged();

        return this.filtered;
    }

    /**
     * indexOf relies on Note.equals, so the new note must equal the stored one to replace it. When
     * filtered, the change is reported at the note's position in filteredNotes, because that is
     * the list on screen.
     */
    public void replaceNote(Note note)
    {
        int idx = this.notes.indexOf(note);
        if (idx != -1)
        {
            this.notes.set(idx, note);

            if (!filtered)
            {
                notifyItemChanged(idx);
            }
            else if ((idx = this.filteredNotes.indexOf(note)) != -1)
            {
                this.filteredNotes.set(idx, note);
                notifyItemChanged(idx);
            }
        }
    }

    /**
     * Removes the note from notes, and also from filteredNotes while a filter is showing, then
     * reports the removal at the position the row had on screen.
     */
    public void removeNote(Note note)
    {
        int idx = this.notes.indexOf(note);
        if (idx != -1)
        {
            this.notes.remove(idx);

            if (!filtered)
            {
                notifyItemRemoved(idx);
            }
            else if ((idx = this.filteredNotes.indexOf(note)) != -1)
            {
                this.filteredNotes.remove(idx);
                notifyItemRemoved(idx);
            }
        }

        // Once no notes remain, a full refresh lets the screen redraw its empty state.
        if (this.notes.isEmpty())
        {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount()
    {
        return filtered ? filteredNotes.size() : notes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int idx)
    {
        bindNoteViewHolder((ViewHolder) viewHolder, idx);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int idx)
    {
        return createNoteViewHolder(viewGroup, idx);
    }
}
