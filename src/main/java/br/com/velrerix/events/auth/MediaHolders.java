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

    public class AudioWrapper {

        public Audio audio;

        public AudioWrapper(Audio audio) {
            this.audio = audio;
        }
    }

    public class AudioUnavailable {
    }

    public class Blank {
    }

    /**
     * AudioListWrapper and AudioQueue both hold a List of Audio and differ only by type; the list
     * is kept by reference.
     */
    public class AudioListWrapper {

        public List<Audio> audios;

        public AudioListWrapper(List<Audio> audios) {
            this.audios = audios;
        }
    }

    /**
     * PlaylistAudio, DownloadAudio and PlayerAudio have the same shape, each wrapping a single
     * Audio, and are told apart only by class.
     */
    public class PlaylistAudio {
        public Audio audio;

        public PlaylistAudio(Audio audio) {
            this.audio = audio;
        }
    }

    public class DownloadAudio {
        public Audio audio;

        public DownloadAudio(Audio audio) {
            this.audio = audio;
        }
    }

    public class PlayerAudio {

        public Audio audio;

        public PlayerAudio(Audio audio) {
            this.audio = audio;
        }
    }

    public class PreachWrapper {

        public Preach preach;

        public PreachWrapper(Preach preach) {
            this.preach = preach;
        }
    }


    public class AudioQueue {

        public List<Audio> audios;

        public AudioQueue(List<Audio> audios) {
            this.audios = audios;
        }
    }
}
