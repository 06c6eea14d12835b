package br.com.velrerix.events;

import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.SoundCloudApi;
import br.com.velrerix.cache.AudioCache;
import br.com.velrerix.events.auth.MediaHolders;
import br.com.velrerix.models.SoundCloudResolveResponse;
import br.com.velrerix.models.SubGroupNew;
import br.com.velrerix.models.player.Audio;
import br.com.velrerix.models.preach.Preach;
import br.com.velrerix.utils.LogUtils;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.StringUtils2;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Classe que escuta os eventos relacionados as Mensagems utilizadas no tocador de Audio da aplicação;
 */
public class PreachAudioHandler {
    private static final String LOG_TAG = LogUtils.getTag(PreachAudioHandler.class);

    /**
     * Evento utilizado para recuperar a URL de streaming de audio do SoundCloud para o preach.
     *
     * @param event - evento do SoundCloud
     */
    public void onEventAsync(MediaHolders.PreachWrapper event) {
        // recupera a Preach do evento.
        final Preach preach = event.preach;

        // tenta recuperar a Audio da Preach atual no pool de Audio.
        Audio audio = AudioCache.getAudio(preach.getId());

        // verifica se o Audio existe no pool com uma URL de streaming valida para a Preach.
        if (audio != null && StringUtils.isNotBlank(audio.getUrlStreaming())
                && StringUtils.equals(audio.getUrlSource(), preach.getUrlAudio())
                && StringUtils.countMatches(audio.getUrlStreaming(), "?") <= 1) {
            // completa as informacoes do Audio.
            if (StringUtils2.isEmpty(audio.getTitle())) {
                audio.setTitle(preach.getTitle());
            }

            if (StringUtils2.isEmpty(audio.getAuthor())) {
                audio.setAuthor(preach.getAuthor());
            }

            EventBus.getDefault().post((new MediaHolders()).new AudioReady(audio));
        } else {
            // recupera o subgrupo do usuario.
            final SubGroupNew subGroup = SessionManager.getInstance().getBasicUserPerson().getSubGroup();

            // cria a Retrofit Call e tenta recuperar a URL de streaming.
            final Call<SoundCloudResolveResponse> call = ApiClient.createSoundCloudService(SoundCloudApi.class).getChannelList(preach.getUrlAudio(), subGroup.getSoundcloudClientId());

            try {
                final Response<SoundCloudResolveResponse> response = call.execute();

                if (response.isSuccessful()) {
                    final SoundCloudResolveResponse soundCloudResolveResponse = response.body();

                    // verifica se a URL de streaming existe. Se nao existir, aborta a execucao.
                    if (StringUtils.isBlank(soundCloudResolveResponse.streamUrl)) {
                        EventBus.getDefault().post((new MediaHolders()).new AudioUnavailable());
                    } else {
                        // gera a nova streaming e a joga na Audio.
                        final String streamUrl = soundCloudResolveResponse.streamUrl;

                        // Appends with "&" if the URL already has a query, otherwise "?"; for
                        // example "a?x=1" becomes "a?x=1&client_id=…" and "a" becomes
                        // "a?client_id=…".
                        String streamingUrl = streamUrl + (streamUrl.contains("?") ? "&" : "?");
                        streamingUrl = streamingUrl + "client_id=" + subGroup.getSoundcloudClientId();

                        // cria o Audio.
                        audio = new Audio(preach.getId(), preach.getUrlAudio(), streamingUrl);
                        // The audio is cached before the title and author are set; the cached
                        // object receives those values afterwards.
                        AudioCache.putAudio(audio);

                        // passa as informacoes da Preach para o Audio.
                        audio.setTitle(preach.getTitle());
                        audio.setAuthor(preach.getAuthor());

                        // publica o evento
                        EventBus.getDefault().post((new MediaHolders()).new AudioReady(audio));
                    }
                } else {
                    EventBus.getDefault().post((new MediaHolders()).new AudioUnavailable());
                }
            } catch (IOException e) {
                LogUtils.errorMessage(LOG_TAG, "Erro ao recuperar a url de streaming do SoundCloud.");
                EventBus.getDefault().post((new MediaHolders()).new AudioUnavailable());
            }
        }
    }

    /**
     * Evento utilizado para salvar um audio no cache local.
     *
     * @param event - evento com o audio a ser salvo
     */
    public void onEventBackgroundThread(MediaHolders.PlaylistAudio event) {
        AudioCache.addToCache(event.audio);
    }

    /**
     * Evento utilizado para remover um audio do cache.
     *
     * @param event - evento com o audio a ser removido
     */
    public void onEventBackgroundThread(MediaHolders.CachedAudioRemoval event) {
        // remove o Audio do cache.
        AudioCache.removeFromCache(event.audio);
    }

    /**
     * Evento utilizado para recuperar as Audios que foram salvas localmente no aparelho.
     *
     * @param event - evento de Audio.
     */
    public void onEventBackgroundThread(MediaHolders.DownloadedAudiosRequest event) {
        List<Audio> audios = AudioCache.getCachedAudios();

        // verifica se existem audios a serem recuperados.
        if (audios != null && !audios.isEmpty()) {
            // verifica os audios e remove aqueles cujos arquivos fisicos nao existem.
            boolean existAudioNotFound = false;

            for (Audio audio : audios) {
                // Entries whose file is missing are dropped, so only playable downloads are
                // reported.
                if (!new File(audio.getUrlDisk()).exists()) {
                    AudioCache.removeFromCache(audio);
                    existAudioNotFound = true;
                }
            }

            if (existAudioNotFound) {
                // The list is read again after removals, so the posted list matches the cache.
                audios = AudioCache.getCachedAudios();
            }
        }

        // A null or empty list is still posted, so listeners always get a reply.
        EventBus.getDefault().post((new MediaHolders()).new AudioListWrapper(audios));
    }

    /**
     * Evento utilizado para remover o audio download e armazenado localmente e remover do cache.
     *
     * @param event - evento com o audio a ser removido.
     */
    public void onEventBackgroundThread(MediaHolders.DownloadedAudioDeletion event) {
        // removemos o Audio do pool.
        AudioCache.removeFromCache(event.audio);

        // remove o arquivo fisico.
        (new File(event.audio.getUrlDisk())).delete();

        // recupera todos os audios
        List<Audio> audios = AudioCache.getCachedAudios();

        // The cache entry is removed before the file is deleted, and the result of delete is
        // ignored.
        EventBus.getDefault().post((new MediaHolders()).new DownloadedAudiosAfterDeletion(audios));
    }
}
