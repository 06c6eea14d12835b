/*
 * Formats money amounts as Brazilian reais for display.
 */
package br.com.velrerix.utils;

import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyUtils {

    /**
     * Brazilian reais: 1234.5 gives "R$ 1.234,50".
     */
    public static String formatCurrency(double value) {
        // A new formatter is made on each call, so no instance is shared.
        return NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(value);
    }
}
