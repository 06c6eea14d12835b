/*
 * Builds on the base activity binding: the constructor fills mRcvNotes and hooks up the add
 * button, and unbind undoes both before calling the base unbind.
 */
package br.com.velrerix.activities;

import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the notes list and routes the add button to onNewNotePressed.
 */
public class NotesActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NotesActivity target;

    /**
     * The add button has no field in the activity, so this reference is the only way unbind can
     * detach its listener.
     */
    private View addView;

    public NotesActivity_ViewBinding(final NotesActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRcvNotes = Utils.findRequiredViewAsType(source, R.id.notes_rcv_notes, "field 'mRcvNotes'", PowerfulRecyclerView.class);
        addView = Utils.findRequiredView(source, R.id.notes_fab_add, "method 'onNewNotePressed'");
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNewNotePressed();
            }
        });
    }

    @Override
    public void unbind() {
        NotesActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcvNotes = null;
        addView.setOnClickListener(null);
        addView = null;

        super.unbind();
    }
}
