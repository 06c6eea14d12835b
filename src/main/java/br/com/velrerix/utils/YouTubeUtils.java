package br.com.velrerix.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubeUtils {

    /**
     * Eleven word or dash characters after the marker. find takes the first match anywhere in the
     * text.
     */
    private static final Pattern VIDEO_ID = Pattern.compile("(?:v=|youtu\\.be/|embed/)([\\w-]{11})");

    /**
     * The id of a watch, youtu.be or embed URL; any other text is taken as the id itself.
     */
    public static String getVideoId(String url) {
        // A null url throws NullPointerException.
        Matcher matcher = VIDEO_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : url;
    }
}
