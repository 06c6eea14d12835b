package br.com.velrerix.models;

import java.io.Serializable;

/**
 * One verse: its number within the chapter and its text. Verses sort by number.
 */
public class Verse implements Serializable, Comparable<Verse> {

    public Integer number;
    public String text;

    @Override
    public int compareTo(Verse another) {
        // Sorts by ascending number; in a TreeSet, equal numbers count as the same verse.
        return number.compareTo(another.number);
    }
}
