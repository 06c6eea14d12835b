package br.com.velrerix.models;

import java.io.Serializable;
import java.util.List;

/**
 * One Bible book as served in the Bible JSON: abbreviation, name and chapters in order.
 */
public class Book implements Serializable {

    public String abbrev;
    public String book;
    public List<Chapter> chapters;

    /**
     * Takes a 0-based index; returns null when the book has no such chapter.
     */
    public Chapter getChapter(int index) {
        // A missing chapter list and an out-of-range index both give null rather than throwing.
        if (chapters == null || index < 0 || index >= chapters.size()) {
            return null;
        }
        return chapters.get(index);
    }
}
