/*
 * Describes one menu entry: an image resource, a title, the activity class to open, optional
 * Bundle extras, two colors and a live flag. Every shorter constructor delegates to the last one.
 * Whatever a constructor omits is filled with null params, 0 for the colors and false for isLive.
 */
package br.com.velrerix.models;

import android.os.Bundle;

/**
 * MenuItem, model de um item de menu
 *
 */
public class MenuItem {

    /**
     * This is the only non-final field, so id can be reassigned after construction; every other
     * field is fixed once the item is built.
     */
    public int id;
    public final int image;
    public final int backgroundTextColor, backgroundColor;
    public final String title;
    public final Class classActivity;
    public final Bundle params;
    public final boolean isLive;

    public MenuItem(int id, int image, String titulo) {
        this(id, image, titulo, null, null, 0, 0, false);
    }

    public MenuItem(int id, int image, String titulo, Class classActivity) {
        this(id, image, titulo, classActivity, null, 0, 0, false);
    }

    /**
     * backgroundColorText here fills the field backgroundTextColor, and the background color stays
     * 0.
     */
    public MenuItem(int id, int image, String titulo, Class classActivity, int backgroundColorText) {
        this(id, image, titulo, classActivity, null, backgroundColorText, 0, false);
    }

    public MenuItem(int id, int image, String titulo, Class classActivity, int backgroundColorText, int backgroundColor) {
        this(id, image, titulo, classActivity, null, backgroundColorText, backgroundColor, false);
    }

    public MenuItem(int id, int image, String title, Class classActivity, int backgroundColorText, int backgroundColor, boolean isLive) {
        this(id, image, title, classActivity, null, backgroundColorText, backgroundColor, isLive);
    }

    public MenuItem(int id, int image, String title, Class classActivity, int backgroundColorText, boolean isLive) {
        this(id, image, title, classActivity, null, backgroundColorText, 0, isLive);
    }

    /**
     * This is the only overload besides the full one that takes a Bundle. The background color
     * stays 0 and isLive stays false.
     */
    public MenuItem(int id, int image, String title, Class classActivity, Bundle params, int backgroundTextColor) {
        this(id, image, title, classActivity, params, backgroundTextColor, 0, false);
    }

    /**
     * Every overload ends up in this constructor. The Bundle sits between the activity class and
     * the two colors, unlike the overloads that take no Bundle.
     */
    public MenuItem(int id, int image, String title, Class classActivity, Bundle params, int backgroundTextColor, int backgroundColor, boolean isLive) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.classActivity = classActivity;
        this.backgroundTextColor = backgroundTextColor;
        this.backgroundColor = backgroundColor;
        this.params = params;
        this.isLive = isLive;
    }

}
