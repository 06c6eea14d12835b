/*
 * Connects the note row's text view to NotesAdapter.ViewHolder and clears that field again on
 * unbind.
 */
package br.com.velrerix.adapters;

import android.view.View;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotesAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private NotesAdapter.ViewHolder holder;

    public NotesAdapter$ViewHolder_ViewBinding(NotesAdapter.ViewHolder target, View source)
    {
        this.holder = target;

        target.mTxtText = Utils.findRequiredViewAsType(source, R.id.item_notes_txt_text, "field 'mTxtText'", TextView.class);
    }

    @Override
    public void unbind()
    {
        NotesAdapter.ViewHolder target = this.holder;

        // The holder reference is cleared on the first unbind, so any later call throws.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.holder = null;
        target.mTxtText = null;
    }
}
