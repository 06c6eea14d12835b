/*
 * Reformats an EditText as currency on every edit by treating what is typed as cents.
 * onTextChanged normalises the text with StringHelper.toSlug, removes any "R", and parses the rest
 * as a number. It divides that number by 100 and writes back the CurrencyUtils.formatCurrency
 * result, with the cursor at the end.
 */
package br.com.velrerix.inputs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import br.com.velrerix.utils.CurrencyUtils;
import br.com.velrerix.utils.StringHelper;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * Ajusta a formatação de um campo para ser visualizado como moeda, conforme o usuário digita
 */
public class CurrencyTextWatcher implements TextWatcher {
    private static final Locale brazilLocale = new Locale("pt", "BR");
    /**
     * Last text this watcher wrote. Text equal to it is this watcher's own output, so it is
     * skipped.
     */
    private String lastFormatted;
    private EditText editText;

    public CurrencyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (StringUtils.isNotBlank(s.toString()) && !StringUtils.equals(lastFormatted, s.toString())) {

            // The watcher detaches itself while it writes, so its own setText does not re-enter
            // onTextChanged. Every exit path below re-attaches it.
            editText.removeTextChangedListener(this);

            String stringWithoutSymbol = StringHelper.toSlug(s.toString());

            stringWithoutSymbol = StringUtils.remove(stringWithoutSymbol, "R");

            double valueParsed;
            try {
                // Text that still fails to parse after stripping is left exactly as typed.
                valueParsed = Double.parseDouble(stringWithoutSymbol);
            } catch (NumberFormatException e) {
                editText.addTextChangedListener(this);
                return;
            }

            if (valueParsed == 0.0) {
                // A zero value clears the field and resets lastFormatted to empty.
                lastFormatted = "";
                editText.setText("");
            } else {
                // Example: a stripped value of 1234 parses to 1234.0 and becomes 12.34 before
                // formatting.
                double formatted = valueParsed / 100;

                String moneyString = CurrencyUtils.formatCurrency(formatted);

                lastFormatted = moneyString;

                editText.setText(moneyString);
                editText.setSelection(moneyString.length());
            }

            editText.addTextChangedListener(this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
