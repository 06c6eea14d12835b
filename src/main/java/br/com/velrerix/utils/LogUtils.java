/*
 * Thin wrappers over Android's Log for error and verbose messages, with tags built from class
 * names.
 */
package br.com.velrerix.utils;

import android.util.Log;

public class LogUtils {

    public static String getTag(Class<?> cls) {
        // The tag is the simple name only, so classes with the same name in different packages
        // share a tag.
        return cls.getSimpleName();
    }

    public static void error(String tag, Exception e) {
        // The exception's own message is the log text, followed by its stack trace.
        Log.e(tag, e.getMessage(), e);
    }

    public static void errorMessage(String tag, String message) {
        Log.e(tag, message);
    }

    public static void errorMessage(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }
}
