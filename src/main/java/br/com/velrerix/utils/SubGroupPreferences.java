package br.com.velrerix.utils;

import android.content.Context;

import br.com.velrerix.models.SubGroup;

import com.google.gson.Gson;

import org.apache.commons.lang.StringUtils;

/**
 * O subgrupo do app (JSON) e a posicao de leitura da Biblia, guardados nas preferencias do
 * SessionManager.
 */
public class SubGroupPreferences {

    private static final String KEY_SUBGROUP = "PREFERENCES_SUBGROUP";
    private static final String KEY_BIBLE_BOOK = "PREFERENCES_BIBLE_BOOK";
    private static final String KEY_BIBLE_CHAPTER = "PREFERENCES_BIBLE_CHAPTER";
    private static final String KEY_BIBLE_VERSE = "PREFERENCES_BIBLE_VERSE";

    /**
     * Null until the subgroup sync has saved one.
     */
    public static SubGroup loadSubGroup(Context context) {
        // Gson returns null when nothing is stored under the key, so every caller has to check
        // before using the subgroup.
        return new Gson().fromJson(SessionManager.getInstance().getString(KEY_SUBGROUP), SubGroup.class);
    }

    /**
     * Also keeps the subgroup's visitor group, which the group preferences and the register
     * screen read.
     */
    public static void saveSubGroup(Context context, SubGroup subGroup) {
        final SessionManager session = SessionManager.getInstance();
        session.putString(KEY_SUBGROUP, new Gson().toJson(subGroup));
        // The visitor group is written even when blank, and the flag below comes from the same
        // value, so the two always agree. subGroup must not be null here.
        session.putString("PREFERENCES_RESOURCE_URI_VISITOR_GROUP", subGroup.getVisitorsGroup());
        session.setPreference("PREFERENCES_HAS_VISITOR_GROUP", StringUtils.isNotBlank(subGroup.getVisitorsGroup()));
    }

    /**
     * Book abbreviation as in the downloaded Bible; Genesis ("gn") at first.
     */
    public static String getBibleBook() {
        final String book = SessionManager.getInstance().getString(KEY_BIBLE_BOOK);
        // Only an absent value falls back to Genesis; whatever was stored is returned unchecked.
        return book != null ? book : "gn";
    }

    public static void setBibleBook(String abbrev) {
        SessionManager.getInstance().putString(KEY_BIBLE_BOOK, abbrev);
    }

    /** 1-based. */
    public static int getBibleChapter() {
        // Falls back to 1 when nothing is stored. The setters do no range check, so any int saved
        // is read back as is.
        return SessionManager.getInstance().getInt(KEY_BIBLE_CHAPTER, 1);
    }

    public static void setBibleChapter(int chapter) {
        SessionManager.getInstance().setInt(KEY_BIBLE_CHAPTER, chapter);
    }

    /** 1-based. */
    public static int getBibleVerse() {
        return SessionManager.getInstance().getInt(KEY_BIBLE_VERSE, 1);
    }

    public static void setBibleVerse(int verse) {
        SessionManager.getInstance().setInt(KEY_BIBLE_VERSE, verse);
    }
}
