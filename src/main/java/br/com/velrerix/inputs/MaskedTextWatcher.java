/*
 * Applies a placeholder mask to an EditText as characters are added. Each change is normalised
 * with StringHelper.toSlug. When the normalised text grew, or setMask was called since the last
 * rebuild, the text is rebuilt with StringHelper.fillPlaceholders; otherwise the raw text is kept.
 * The watcher then writes the result back itself.
 */
package br.com.velrerix.inputs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import br.com.velrerix.utils.StringHelper;

public class MaskedTextWatcher implements TextWatcher {

    private String mask;
    /**
     * Set just before this watcher's own setText. The next onTextChanged consumes it and only
     * records lastText.
     */
    private boolean ignoreChange;
    private String lastText;
    private EditText editText;

    /**
     * Set by setMask and cleared after the next rebuild. It forces the new mask to be applied even
     * on an edit that adds nothing.
     */
    private boolean maskUpdated = false;

    public MaskedTextWatcher(String mask, EditText editText) {
        this.lastText = "";
        this.mask = mask;
        this.editText = editText;
    }

    public void setMask(String mask) {
        this.mask = mask;
        maskUpdated = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String stringUnmasked = StringHelper.toSlug(s.toString());

        if (ignoreChange) {
            lastText = stringUnmasked;
            ignoreChange = false;
            return;
        }

        String textToUse;

        // Edits that do not lengthen the normalised text keep the raw text, unless a new mask is
        // pending.
        if (stringUnmasked.length() <= lastText.length() && !maskUpdated) {
            // Usa o texto original
            textToUse = s.toString();
        } else {
            // Cria o texto mascarado a partir do texto sem máscara
            textToUse = StringHelper.fillPlaceholders(mask, stringUnmasked);

            maskUpdated = false;
        }

        ignoreChange = true;
        editText.setText(textToUse);
        editText.setSelection(textToUse.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
