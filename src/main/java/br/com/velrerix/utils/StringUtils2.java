package br.com.velrerix.utils;

import java.text.Normalizer;

/**
 * Checagens de texto nulas-seguras e a remocao de mascaras (apenas digitos).
 */
public class StringUtils2 {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        // trim() strips only chars up to U+0020, so a text made of non-breaking spaces is not
        // blank.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /**
     * Not blank and not the text "null" that the old API sends for a missing value.
     */
    public static boolean isValid(String text) {
        // Case-sensitive and untrimmed: "NULL" and " null " both pass.
        return isNotBlank(text) && !"null".equals(text);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Drops accents: "Sao Joao" from "São João".
     */
    public static String normalize(String text) {
        // NFD splits an accented letter into its base and a combining mark, and the marks (\p{M})
        // are removed.
        return text == null ? null : Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /**
     * Keeps the digits only: "(11) 2345-6789" gives "1123456789"; null stays null.
     */
    public static String onlyDigits(String text) {
        // Every non-digit goes, signs and decimal separators included: "-1,5" gives "15".
        return text == null ? null : text.replaceAll("\\D", "");
    }

    public static String digitsOnly(String text) { return onlyDigits(text); }

    public static String keepDigits(String text) { return onlyDigits(text); }

    public static String removeMask(String text) { return onlyDigits(text); }

    public static String unmask(String text) { return onlyDigits(text); }
}
