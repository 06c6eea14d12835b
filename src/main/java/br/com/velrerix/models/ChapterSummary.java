/*
 * Keeps only a chapter's verse count and builds the list of verse numbers from it on demand.
 */
package br.com.velrerix.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChapterSummary implements Serializable {

    private int verseCount;

    public ChapterSummary(int verseCount) {
        this.verseCount = verseCount;
    }

    /**
     * The verse numbers of this chapter, 1 to the verse count.
     */
    public List<Integer> getVerses() {
        // A count of 3 gives [1, 2, 3] and zero gives an empty list; a negative count makes the
        // ArrayList constructor throw.
        List<Integer> verses = new ArrayList<>(verseCount);
        for (int i = 1; i <= verseCount; i++) {
            verses.add(i);
        }
        return verses;
    }
}
