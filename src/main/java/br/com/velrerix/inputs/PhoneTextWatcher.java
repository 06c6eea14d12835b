/*
 * Switches an inner MaskedTextWatcher between two phone mask layouts, which differ in where the
 * hyphen falls, based on how many digits the field holds. The constructor attaches the inner
 * watcher with the first mask. onTextChanged counts digits, swaps in the second mask at exactly
 * MAX_DIGITS, and swaps back when the count drops below it. The inner watcher is detached around
 * each setMask and then re-attached.
 */
package br.com.velrerix.inputs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import br.com.velrerix.utils.StringUtils2;

/**
 * Telefone Fixo: (##)$####-#####
 * Telefone Móvel: (##)$#####-####
 */
public class PhoneTextWatcher implements TextWatcher {
    private static int MAX_DIGITS = 11;

    private EditText editText;
    private MaskedTextWatcher maskWatcher;
    private boolean usingLongMask = false;

    public PhoneTextWatcher(EditText editText) {
        this.editText = editText;
        maskWatcher = new MaskedTextWatcher("(##)$####-#####", this.editText);
        this.editText.addTextChangedListener(maskWatcher);
    }

    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the EditText's current text rather than the callback's argument, and counts only
        // what StringUtils2.onlyDigits keeps.
        String text = StringUtils2.onlyDigits(editText.getText().toString());

        // At exactly 11 digits, setMask also flags the inner watcher to re-mask on its next
        // change, even if no characters were added.
        if (text.length() == MAX_DIGITS) {
            editText.removeTextChangedListener(maskWatcher);

            maskWatcher.setMask("(##)$#####-####");
            editText.addTextChangedListener(maskWatcher);

            usingLongMask = true;

        } else if (text.length() < MAX_DIGITS && usingLongMask) {
            editText.removeTextChangedListener(maskWatcher);

            maskWatcher.setMask("(##)$####-#####");
            editText.addTextChangedListener(maskWatcher);

            usingLongMask = false;
        }
    }

    @Override public void afterTextChanged(Editable editable) {
    }
}
