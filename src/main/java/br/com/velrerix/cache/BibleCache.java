/*
 * Persists a downloaded Bible in the Paper book "book_bible": each book is stored under its
 * abbreviation, alongside a summary holding the number of books, each book's chapter count and
 * each chapter's verse count, and a flag marking the download as complete. saveBooks fills all of
 * these; getBook and getSummary read them back, and hasBeenDownloaded reports false until the flag
 * has been written.
 */
package br.com.velrerix.cache;

import br.com.velrerix.models.BibleSummary;
import br.com.velrerix.models.Book;
import br.com.velrerix.models.BookSummary;
import br.com.velrerix.models.Chapter;
import br.com.velrerix.models.ChapterSummary;

import io.paperdb.Paper;

public class BibleCache {

    public static Book getBook(String abbrev) {
        return Paper.book("book_bible").read(abbrev);
    }

    public static void saveBooks(Book[] books) {
        io.paperdb.Book bookBible = Paper.book("book_bible");
        // Destroying the book first drops every entry from an earlier save, so a book absent from
        // the new array cannot linger.
        bookBible.destroy();

        BibleSummary summary = new BibleSummary(books.length);

        for (Book book : books) {
            bookBible.write(book.abbrev, book);

            BookSummary bookSummary = new BookSummary(book.abbrev, book.book, book.chapters.size());
            for (Chapter chapter : book.chapters) {
                bookSummary.addChapterSummary(new ChapterSummary(chapter.verses.size()));
            }

            summary.addBookSummary(bookSummary);
        }
        bookBible.write("BIBLE_SUMMARY", summary);

        // The flag is written last, after every book and the summary, so it is only set once all
        // of them have been written.
        bookBible.write("BIBLE_HAS_BEEN_DOWNLOAD", true);
    }

    public static boolean hasBeenDownloaded() {
        return Paper.book("book_bible").read("BIBLE_HAS_BEEN_DOWNLOAD", false);
    }

    public static BibleSummary getSummary() {
        return Paper.book("book_bible").read("BIBLE_SUMMARY");
    }
}
