package br.com.velrerix.models;

import java.io.Serializable;
import java.util.TreeSet;

/**
 * One chapter; its verses are kept sorted by number.
 */
public class Chapter implements Serializable {

    /**
     * The TreeSet orders by Verse.compareTo, so two verses with the same number keep only one.
     */
    public TreeSet<Verse> verses;
}
