/*
 * Declares holder types for books: two carry nothing beyond their type, and one wraps a single
 * Book.
 */
package br.com.velrerix.events.auth;

import br.com.velrerix.models.Book;

public class BookHolders {

    public class DownloadFailed {
    }

    public class BookWrapper {

        public Book book;

        public BookWrapper(Book book) {
            this.book = book;
        }
    }

    public class DownloadRequest {
    }

}
