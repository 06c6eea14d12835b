package br.com.velrerix.events;

import android.util.Log;

import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.cache.NoteCache;
import br.com.velrerix.events.auth.NoteHolders;
import br.com.velrerix.models.Note;
import br.com.velrerix.models.NotesResponse;
import br.com.velrerix.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Classe que escuta os eventos relacionados a sincronização das notas do usuario.
 */
public class NoteSyncHandler {
    private static final String LOG_TAG = LogUtils.getTag(NoteSyncHandler.class);

    /**
     * Evento utilizado para realizar o sincronismo das notas do usuario.
     *
     * @param event - evento.
     */
    public void onEventAsync(NoteHolders.NoteListRequest event) {
        // Pushes pending local changes first; its result decides whether the server list can
        // replace the local one outright.
        final boolean allSynced = syncNotes();

        final VelreRixApi velreRixApi = ApiClient.createService(VelreRixApi.class);
        final Call<NotesResponse> call = velreRixApi.getNotes();
        call.enqueue(new Callback<NotesResponse>() {
            @Override
            public void onResponse(Call<NotesResponse> call, Response<NotesResponse> response) {
                if (response.isSuccessful()) {
                    // The body is not null-checked on a 2xx response.
                    final List<Note> serverNotes = response.body().notes;

                    // caso todas as notas locais tenham sido persistidas no servidor com sucesso
                    // podemos substituir as notas locais pelas remotas.
                    if (allSynced) {
                        // This replaces the cache only when every insert, update and removal
                        // reached the server, so no unsent local change is lost.
                        NoteCache.saveNotes(serverNotes);
                        EventBus.getDefault().post((new NoteHolders()).new NoteListWrapper(serverNotes));
                    } else {
                        if (serverNotes != null && !serverNotes.isEmpty()) {
                            // antes de realizar o merge remove da lista do servidor
                            // as notas marcadas para remocao
                            if (!serverNotes.removeAll(NoteCache.getNotesToRemove())) {
                                // se nao removeu nenhuma nota, limpa a lista de notas para remover
                                NoteCache.clearNotesToRemove();
                            }

                            // Merge: local inserts are added unless already present, and local
                            // updates overwrite the server copy at the same index.
                            final List<Note> localNotes = NoteCache.getNotes();

                            // realiza o merge das notas
                            for (final Note note : localNotes) {
                                if (note.isToInsert() || note.wasInserted()) {
                                    if (!serverNotes.contains(note)) {
                                        serverNotes.add(note);
                                    }
                                } else if (note.isToUpdate()) {
                                    final int index = serverNotes.indexOf(note);
                                    if (index != -1) {
                                        serverNotes.set(index, note);
                                    }
                                }
                            }
                        }

                        // retorna a lista mergeada ou a lista do servidor
                        EventBus.getDefault().post((new NoteHolders()).new NoteListWrapper(serverNotes));
                    }
                } else {
                    // em caso de falha no servidor, eh retornada a lista de notas locais
                    // caso nao existam notas locais, eh retornado ao app um mensagem de erro
                    final List<Note> localNotes = NoteCache.getNotes();

                    // A non-2xx response falls back to local notes, or to NotesUnavailable when
                    // there are none.
                    if (localNotes.isEmpty()) {
                        EventBus.getDefault().post((new NoteHolders()).new NotesUnavailable());
                    } else {
                        EventBus.getDefault().post((new NoteHolders()).new NoteListWrapper(localNotes));
                    }
                }
            }

            @Override
            public void onFailure(Call<NotesResponse> call, Throwable t) {
                final List<Note> localNotes = NoteCache.getNotes();

                // em caso de falha na chamada, eh retornada a lista de notas locais (se houver)
                // caso nao existam notas locais, eh retornado ao app um mensagem de erro
                if (localNotes.isEmpty()) {
                    EventBus.getDefault().post((new NoteHolders()).new NotesUnavailable());
                } else {
                    EventBus.getDefault().post((new NoteHolders()).new NoteListWrapper(localNotes));
                }
            }
        });
    }

    /**
     * Evento utilizado para realizar o sync das Notas locais.
     *
     * @param event - evento de sync das Notas
     */
    public void onEventAsync(NoteHolders.NoteSyncRequest event) {
        // realiza o sync das notas locais
        syncNotes();
    }

    /**
     * Evento utilizado para limpar o cache das Notas.
     *
     * @param event - evento de limpeza das Notas
     */
    public void onEventAsync(NoteHolders.NoteCacheClear event) {
        NoteCache.clearAll();
    }

    /**
     * Evento utilizado para remover as Notas.
     *
     * @param event - evento de remover as Notas
     */
    public void onEventAsync(NoteHolders.NoteDeleted event) {
        final VelreRixApi velreRixApi = ApiClient.createService(VelreRixApi.class);
        // Each outcome posts NoteCreated; on success the cache entry is removed, and otherwise
        // deleteNote is called so the server removal can be retried.
        final Call<String> call = velreRixApi.removeNote(event.note.getId());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    NoteCache.removeNote(event.note);
                    EventBus.getDefault().post((new NoteHolders()).new NoteRemoved(event.note));
                } else {
                    NoteCache.deleteNote(event.note);
                    EventBus.getDefault().post((new NoteHolders()).new NoteRemoved(event.note));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                NoteCache.deleteNote(event.note);
                EventBus.getDefault().post((new NoteHolders()).new NoteRemoved(event.note));
            }
        });
    }

    /**
     * Evento utilizado para atualizar as Notas.
     *
     * @param event - evento de atualizar as Notas
     */
    public void onEventAsync(NoteHolders.NoteUpdated event) {
        final VelreRixApi velreRixApi = ApiClient.createService(VelreRixApi.class);
        final Call<String> call = velreRixApi.updateNote(event.note.getId(), event.note);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // On success the cached note is replaced; on failure it is flagged so
                    // syncNotes sends the update later.
                    NoteCache.replaceNote(event.note);
                } else {
                    // em caso de falha do servidor a nota sera marcada para atualizacao futura
                    NoteCache.markNoteForUpdate(event.note);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // em caso de falha do servidor a nota sera marcada para atualizacao futura
                NoteCache.markNoteForUpdate(event.note);
            }
        });
    }

    /**
     * Evento utilizado para salvar uma Nota.
     *
     * @param event - evento com a nota a ser salva
     */
    public void onEventAsync(NoteHolders.NoteCreated event) {
        final VelreRixApi velreRixApi = ApiClient.createService(VelreRixApi.class);
        final Call<Note> call = velreRixApi.saveNote(event.note);
        call.enqueue(new Callback<Note>() {
            @Override
            public void onResponse(Call<Note> call, Response<Note> response) {
                if (response.isSuccessful()) {
                    // adiciona ao cache a nota retornada pelo servidor
                    NoteCache.appendNote(response.body());
                    // On success the server's copy, which carries the server's data, goes into the
                    // cache instead of the local draft.
                    EventBus.getDefault().post((new NoteHolders()).new NoteSaved(response.body()));
                } else {
                    // qualquer outro codigo que nao seja 2xx, salvar para enviar ao servidor depois
                    Note note = NoteCache.addNote(event.note);
                    // Listeners get the note returned by addNote, which may differ from the
                    // submitted one.
                    EventBus.getDefault().post((new NoteHolders()).new NoteSaved(note));
                }
            }

            @Override
            public void onFailure(Call<Note> call, Throwable t) {
                // salva a Nota para enviar ao servidor depois
                Note note = NoteCache.addNote(event.note);
                EventBus.getDefault().post((new NoteHolders()).new NoteSaved(note));
            }
        });
    }

    /**
     * Envia para o servidor todas as notas salvas/atualizadas/removidas localmente.
     */
    private synchronized boolean syncNotes() {
        // synchronized so overlapping async events cannot send the same pending note twice.
        boolean allSavedSuccessfully = true,
                allUpdatedSuccessfully = true,
                allRemovedSuccessfully = true;

        try {
            // caso existam notas locais para enviar ou atualizar, tenta envia-las ao servidor
            if (NoteCache.hasNoteToSend() || NoteCache.hasNoteToUpdate()) {
                Log.d(LOG_TAG, "------------------ Iniciando o envio de ic_annotations ------------------");

                final VelreRixApi velreRixApi = ApiClient.createService(VelreRixApi.class);

                // tenta salvar as notas localmente salvas
                final List<Note> localNotes = NoteCache.getNotes();

                for (final Note note : localNotes) {
                    // marcada para inserir a nota ao servidor
                    if (note.isToInsert()) {
                        Log.d(LOG_TAG, "------------------ Salvando a anotacao " + note.getId() + " ------------------");

                        try {
                            // A fresh note with only the text is sent, so the local id is not
                            // passed to the server.
                            final Call<Note> call = velreRixApi.saveNote(new Note(note.getText()));
                            final Response<Note> response = call.execute();

                            if (response.isSuccessful()) {
                                // substitui a nota local pela nota retornada pelo servidor
                                Note savedNote = response.body();
                                // Marks the server copy as inserted, so the merge in onResponse
                                // keeps it.
                                savedNote.setWasInserted(true);
                                // The local note is replaced by the server note, which carries the
                                // server data.
                                NoteCache.updateNote(note, savedNote);

                                Log.d(LOG_TAG, "------------------ Anotacao " + note.getId() + " salva com sucesso ------------------");
                            } else {
                                allSavedSuccessfully = false;
                                // qualquer outro codigo que nao seja 2xx, salvar para enviar ao servidor depois
                                Log.d(LOG_TAG, "------------------ Anotacao " + note.getId() + " nao foi salva ------------------");
                            }
                        } catch (final Exception e) {
                            allSavedSuccessfully = false;
                            Log.e(LOG_TAG, "Ocorreu um erro ao salvar a anotacao " + note.getId() + ".", e);
                        }
                    } else if (note.isToUpdate()) {
                        Log.d(LOG_TAG, "------------------ Atualizando a anotacao " + note.getId() + " ------------------");

                        try {
                            // atualizar nota no servidor
                            final Call<String> call = velreRixApi.updateNote(note.getId(), note);
                            final Response<String> response = call.execute();

                            if (response.isSuccessful()) {
                                // atualiza a nota no cache para remover a marcacao de atualizacao
                                note.setToUpdate(false);
                                NoteCache.replaceNote(note);

                                Log.d(LOG_TAG, "------------------ Anotacao " + note.getId() + " atualizada com sucesso ------------------");
                            } else {
                                allUpdatedSuccessfully = false;
                                Log.d(LOG_TAG, "------------------ Anotacao " + note.getId() + " nao foi atualizada ------------------");
                            }
                        } catch (final Exception e) {
                            Log.e(LOG_TAG, "Ocorreu um erro ao atualizar a anotacao " + note.getId() + ".", e);
                            allUpdatedSuccessfully = false;
                        }
                    }
                }

                // todas as notas foram enviadas, limpa a flag de envio
                if (allSavedSuccessfully) {
                    // Flags and the last id are reset only if every insert succeeded; one failure
                    // leaves all of them for the next sync.
                    NoteCache.setHasNoteToSend(false);
                    NoteCache.clearLastId();
                }

                // remove a flag de note to update para as notas salvas com sucesso no servidor
                if (allUpdatedSuccessfully) {
                    NoteCache.setHasNoteToUpdate(false);
                }

                Log.d(LOG_TAG, "------------------ Finalizando o envio de ic_annotations ------------------");
            }

            // tenta remover no servidor as notas marcadas para remocao
            final List<Note> localNotesToRemove = NoteCache.getNotesToRemove();

            if (!localNotesToRemove.isEmpty()) {
                Log.d(LOG_TAG, "------------------ Iniciando a remocao de ic_annotations ------------------");

                final VelreRixApi velreRixApi = ApiClient.createService(VelreRixApi.class);

                // Each note is tried on its own; a failure leaves that note in the list for a
                // later sync.
                for (final Note note : localNotesToRemove) {
                    Log.d(LOG_TAG, "------------------ Removendo a anotacao " + note.getId() + " ------------------");

                    try {
                        final Call<String> call = velreRixApi.removeNote(note.getId());
                        final Response<String> response = call.execute();

                        if (response.isSuccessful()) {
                            // remove a nota da lista de notas para remover
                            NoteCache.removeFromNotesToRemove(note);

                            Log.d(LOG_TAG, "------------------ Anotacao " + note.getId() + " removida com sucesso ------------------");
                        } else {
                            // qualquer outro codigo que nao seja 2xx, mantem a nota para remover depois
                            Log.d(LOG_TAG, "------------------ Anotacao " + note.getId() + " nao foi removida ------------------");
                        }
                    } catch (final Exception e) {
                        Log.e(LOG_TAG, "Ocorreu um erro ao remover a anotacao " + note.getId() + ".", e);
                    }
                }

                // limpa todos os notes marcado para remover, pois todos foram removidos do servidor
                if (NoteCache.getNotesToRemove().isEmpty()) {
                    NoteCache.clearNotesToRemove();
                } else {
                    allRemovedSuccessfully = false;
                }

                Log.d(LOG_TAG, "------------------ Finalizando a remocao de ic_annotations ------------------");
            }

        } catch (final Exception e) {
            Log.e(LOG_TAG, "Ocorreu um erro no sync do cache.");
            // Any unexpected error reports not-synced, so the caller merges instead of overwriting
            // the local notes.
            return false;
        }

        return allSavedSuccessfully && allUpdatedSuccessfully && allRemovedSuccessfully;
    }
}
