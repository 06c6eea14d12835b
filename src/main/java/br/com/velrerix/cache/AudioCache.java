/*
 * Stores Audio objects in the Paper book "book_words", one entry per audio under a key built from
 * its id, plus a separate set of ids marking which audios count as cached. addToCache and
 * removeFromCache both write the audio entry and then add or drop its id in that set, so a removed
 * audio stays stored and only leaves the index. getCachedAudios walks the id set and reads each
 * entry back with getAudio.
 */
package br.com.velrerix.cache;

import br.com.velrerix.models.player.Audio;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AudioCache {

    public static Audio getAudio(Integer idAudio) {
        return openBook().read(String.format("audio_%d_key", idAudio));
    }

    public static List<Audio> getCachedAudios() {
        // The default TreeSet keeps ids sorted, so the returned list follows ascending id order: a
        // stored set {7, 2} gives audio 2 and then audio 7.
        Set<Integer> audioIds = openBook().read("audio_cache_ids_key", new TreeSet<Integer>());
        List<Audio> audios = new ArrayList<>(audioIds.size());
        for (Integer id : audioIds) {
            audios.add(getAudio(id));
        }
        return audios;
    }

    public static void putAudio(Audio audio) {
        openBook().write(String.format("audio_%d_key", audio.getId()), audio);
    }

    private static Book openBook() {
        return Paper.book("book_words");
    }

    public static void addToCache(Audio audio) {
        putAudio(audio);

        Book book = openBook();
        Set<Integer> audioIds = book.read("audio_cache_ids_key", new TreeSet<Integer>());
        audioIds.add(audio.getId());
        book.write("audio_cache_ids_key", audioIds);
    }

    public static void removeFromCache(Audio audio) {
        putAudio(audio);

        Book book = openBook();
        Set<Integer> audioIds = book.read("audio_cache_ids_key", new TreeSet<Integer>());
        audioIds.remove(audio.getId());
        book.write("audio_cache_ids_key", audioIds);
    }
}
