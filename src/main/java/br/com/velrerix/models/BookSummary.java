package br.com.velrerix.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Counts for one book: one ChapterSummary per chapter, in chapter order.
 */
public class BookSummary implements Serializable {

    public String abbrev;
    public String book;
    public List<ChapterSummary> chapterSummaryList;

    public BookSummary(String abbrev, String book, int chapterCount) {
        this.abbrev = abbrev;
        this.book = book;
        this.chapterSummaryList = new ArrayList<>(chapterCount);
    }

    public void addChapterSummary(ChapterSummary chapterSummary) {
        chapterSummaryList.add(chapterSummary);
    }

    /**
     * Takes the 1-based chapter number kept in the preferences; returns null when there is no such
     * chapter.
     */
    public ChapterSummary getChapter(int chapter) {
        if (chapter < 1 || chapter > chapterSummaryList.size()) {
            return null;
        }
        // Chapter numbers are 1-based and the list is 0-based: chapter 1 is element 0, chapter 50
        // of a 50-chapter book is element 49.
        return chapterSummaryList.get(chapter - 1);
    }
}
