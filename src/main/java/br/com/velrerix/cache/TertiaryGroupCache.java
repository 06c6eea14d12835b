/*
 * Holds one list of tertiary groups under a single key in the Paper book "book_tertiary_groups";
 * both methods synchronize on the class, so a save and a read made through this class never
 * interleave.
 */
package br.com.velrerix.cache;

import br.com.velrerix.models.TertiaryGroup;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class TertiaryGroupCache {

    private static final String KEY_TERTIARY_GROUP = "TERTIARY_GROUPS";

    private static Book openBook() {
        return Paper.book("book_tertiary_groups");
    }

    public static synchronized void saveTertiaryGroups(List<TertiaryGroup> tertiaryGroups) {
        final Book book = openBook();
        // Deleting before writing makes each save a full replacement of the stored list.
        book.delete(KEY_TERTIARY_GROUP);
        book.write(KEY_TERTIARY_GROUP, tertiaryGroups);
    }

    public static synchronized List<TertiaryGroup> getTertiaryGroups() {
        final Book book = openBook();
        return book.read(KEY_TERTIARY_GROUP, new ArrayList<>());
    }
}
