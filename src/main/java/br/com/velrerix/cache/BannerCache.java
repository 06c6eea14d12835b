/*
 * Keeps a single banner list under one key in the Paper book "book_banner": saveBanners replaces
 * it, loadBanners reads it back with no default value, and clearBanners deletes it.
 */
package br.com.velrerix.cache;

import br.com.velrerix.models.banner.Banner;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.util.List;

public class BannerCache {

    private static final String KEY_BANNERS = "key_banners";

    private static Book openBook() {
        return Paper.book("book_banner");
    }

    public static List<Banner> loadBanners() {
        final Book book = openBook();
        return book.read(KEY_BANNERS);
    }

    public static void saveBanners(List<Banner> banners) {
        final Book book = openBook();
        book.write(KEY_BANNERS, banners);
    }

    public static void clearBanners() {
        final Book book = openBook();
        // The existence check makes clearing an already empty cache do nothing.
        if (book.exist(KEY_BANNERS))
            book.delete(KEY_BANNERS);
    }
}
