/*
 * Stores the words RecyclerView found in the given view on the activity, after the base binding
 * has bound its own views. Unbind runs in reverse: it clears this field first, then lets the base
 * clear its fields.
 */
package br.com.velrerix.activities;

import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;

import butterknife.internal.Utils;

/**
 * Binds only the preaches list; unbind clears it and throws on a second call.
 */
public class WordsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WordsActivity target;

    public WordsActivity_ViewBinding(WordsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if no view has this id or the view is of another type; the quoted field name
        // appears in that error.
        target.mRcvWords = Utils.findRequiredViewAsType(source, R.id.words_rcv_preaching, "field 'mRcvWords'", PowerfulRecyclerView.class);
    }

    @Override
    public void unbind() {
        WordsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes any later call fail the check above.
        this.target = null;

        target.mRcvWords = null;

        super.unbind();
    }
}
