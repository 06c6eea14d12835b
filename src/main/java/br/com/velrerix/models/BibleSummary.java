package br.com.velrerix.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Counts of the stored Bible (books, chapters per book, verses per chapter), read without loading
 * the books themselves.
 */
public class BibleSummary implements Serializable {

    public List<BookSummary> bookSummaryList;

    /**
     * bookCount only sizes the list in advance; books are appended one by one through
     * addBookSummary.
     */
    public BibleSummary(int bookCount) {
        bookSummaryList = new ArrayList<>(bookCount);
    }

    public void addBookSummary(BookSummary bookSummary) {
        bookSummaryList.add(bookSummary);
    }

    /**
     * Returns null when no book has this abbreviation.
     */
    public BookSummary getBook(String abbrev) {
        for (BookSummary bookSummary : bookSummaryList) {
            // The match is exact and case-sensitive; the first book with this abbreviation wins.
            if (bookSummary.abbrev.equals(abbrev)) {
                return bookSummary;
            }
        }
        return null;
    }
}
