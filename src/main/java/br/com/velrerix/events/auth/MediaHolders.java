package br.com.velrerix.events.auth;

import br.com.velrerix.models.player.Audio;
import br.com.velrerix.models.preach.Preach;

import java.util.List;

/**
 * Audio and preach holder types; all are inner classes, so each needs an outer MediaHolders
 * instance.
 */
public class MediaHolders {

    public class DownloadedAudiosRequest {
    }

    public class DownloadedAudioDeletion {

        public Audio audio;

        public DownloadedAudioDeletion(Audio audio) {
            this.audio = audio;
        }
    }

    public class AudioUnavailable {
    }

    public class Blank {
    }

    /**
     * AudioListWrapper and DownloadedAudiosAfterDeletion both hold a List of Audio and differ only
     * by type; the list is kept by reference.
     */
    public class AudioListWrapper {

        public List<Audio> audios;

        public AudioListWrapper(List<Audio> audios) {
            this.audios = audios;
        }
    }

    /**
     * PlaylistAudio, AudioReady and CachedAudioRemoval have the same shape, each wrapping a single
     * Audio, and are told apart only by class.
     */
    public class PlaylistAudio {
        public Audio audio;

        public PlaylistAudio(Audio audio) {
            this.audio = audio;
        }
    }

    public class AudioReady {
        public Audio audio;

        public AudioReady(Audio audio) {
            this.audio = audio;
        }
    }

    public class CachedAudioRemoval {

        public Audio audio;

        public CachedAudioRemoval(Audio audio) {
            this.audio = audio;
        }
    }

    public class PreachWrapper {

        public Preach preach;

        public PreachWrapper(Preach preach) {
            this.preach = preach;
        }
    }


    public class DownloadedAudiosAfterDeletion {

        public List<Audio> audios;

        public DownloadedAudiosAfterDeletion(List<Audio> audios) {
            this.audios = audios;
        }
    }
}
