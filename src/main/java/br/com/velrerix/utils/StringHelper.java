package br.com.velrerix.utils;

/**
 * Mascaras de campos: cada '#' da mascara recebe o proximo caractere do valor.
 */
public class StringHelper {

    /**
     * Fills the mask until the value runs out: ("###.###.###-##", "1234") gives "123.4". A '$' in
     * the mask stands for a space.
     */
    public static String fillPlaceholders(String mask, String value) {
        StringBuilder sb = new StringBuilder();
        int v = 0;
        // The loop stops when the value runs out, so literals after the last filled '#' are not
        // added. Value characters beyond the mask are dropped.
        for (int i = 0; i < mask.length() && v < value.length(); i++) {
            char c = mask.charAt(i);
            sb.append(c == '#' ? value.charAt(v++) : c == '$' ? ' ' : c);
        }
        return sb.toString();
    }

    /**
     * Keeps letters and digits only: "R$ 12,34" gives "R1234"; null stays null.
     */
    public static String toSlug(String text) {
        // ASCII only, so accented letters are dropped ("São" gives "So"). Run normalize first to
        // keep them as plain letters.
        return text == null ? null : text.replaceAll("[^A-Za-z0-9]", "");
    }
}
