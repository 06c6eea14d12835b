package br.com.velrerix.events;

import android.util.Log;

import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.cache.TertiaryGroupCache;
import br.com.velrerix.events.auth.GroupHolders;
import br.com.velrerix.models.SubGroup;
import br.com.velrerix.models.Subgroups;
import br.com.velrerix.models.TertiaryGroup;
import br.com.velrerix.models.TertiaryGroupsResponse;
import br.com.velrerix.utils.LogUtils;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.StringUtils2;
import br.com.velrerix.utils.SubGroupPreferences;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Classe que escuta os eventos relacionados ao cache da lista de igrejas.
 */
public class ChurchCacheHandler {
    private static final String LOG_TAG = LogUtils.getTag(ChurchCacheHandler.class);

    /**
     * Metodo para selecionar no SessionManager a igreja cujo id esta salvo nas preferencias.
     */
    private void selectSavedGroup(final List<TertiaryGroup> tertiaryGroups) {
        // The saved id is compared as a string with getId().toString(), so both must use the same
        // textual form.
        String churchId = SessionManager.getInstance().getPreference("PREFERENCES_TERTIARY_GROUP_ID");

        if (StringUtils2.isNotEmpty(churchId)) {
            // The first match wins and the loop stops; with no match or no saved id the selected
            // group is left unchanged.
            for (final TertiaryGroup tertiaryGroup : tertiaryGroups) {
                if (tertiaryGroup.getId().toString().equals(churchId)) {
                    SessionManager.getInstance().saveSelectedGroup(tertiaryGroup);
                    return;
                }
            }
        }
    }

    /**
     * Metodo sincrono que efetua a recuperacao da lista de igrejas vinculados a aplicacao.
     */
    private List<TertiaryGroup> cacheChurches() throws IOException {
        Log.d(LOG_TAG, "Realizando o cache das igrejas.");

        final VelreRixApi velreRixApi = ApiClient.createService(VelreRixApi.class);
        final Call<TertiaryGroupsResponse> call = velreRixApi.getTertiaryGroups();

        try {
            // Blocking call; callers must be off the main thread.
            final Response<TertiaryGroupsResponse> tertiaryGroupsResponse = call.execute();

            // fetch the tertiaryGroups of the list
            TertiaryGroupsResponse tertiaryGroupsListResponse = tertiaryGroupsResponse.body();

            // A missing body or group list is treated as an IOException, so callers see one
            // failure type for both network and empty-payload cases.
            if (tertiaryGroupsListResponse != null && tertiaryGroupsListResponse.tertiaryGroups != null) {
                final List<TertiaryGroup> tertiaryGroups = tertiaryGroupsListResponse.tertiaryGroups;

                // salva no cache a lista de igrejas
                TertiaryGroupCache.saveTertiaryGroups(tertiaryGroups);

                // atualiza as preferencias de igreja. Verifica se a aplicacao possui uma
                // igreja ou mais
                updateGroupPreferences(tertiaryGroups);
                // Runs after the preferences are updated, so the one-group flag is already current
                // when the saved group is selected.
                selectSavedGroup(tertiaryGroups);

                return tertiaryGroups;
            } else {
                // The catch below also catches this and rethrows it; Java's precise rethrow keeps
                // the declared type as IOException.
                throw new IOException();
            }
        } catch (final Exception e) {
            Log.e(LOG_TAG, "Ocorreu um erro ao realiza o cache das igrejas.", e);
            // propaga uma excecao para o proximo manipulador de excecoes.
            throw e;
        }
    }

    /**
     * Metodo que ira atualizar no session manager se o usuario logado possui somente uma igreja e o
     * respectivo resource uri.
     *
     * @param tertiaryGroups - lista de igrejas vinculadas ao usario logado
     */
    private void updateGroupPreferences(final List<TertiaryGroup> tertiaryGroups) {
        // Rule: exactly one group means single; exactly two means single only if one of them is
        // the visitor group, and the other one's URI is kept.
        final SessionManager sessionManager = SessionManager.getInstance();
        String id = null;
        boolean single = false;

        // validacao se o usuario possui somente uma igreja. Caso o usuario possua duas igrejas
        // isso significa que ele possui uma igreja e o visitante.
        if (!tertiaryGroups.isEmpty() && tertiaryGroups.size() <= 2) {
            if (tertiaryGroups.size() == 1) {
                single = true;
                id = tertiaryGroups.get(0).getResourceUri();
            } else if (tertiaryGroups.size() == 2) {

                // If neither of two groups matches the visitor URI, single stays false and id ends
                // as the second group's URI, but that URI is discarded below.
                final String visitor = sessionManager.getPreference("PREFERENCES_RESOURCE_URI_VISITOR_GROUP");

                for (final TertiaryGroup group : tertiaryGroups) {
                    if (StringUtils.equals(group.getResourceUri(), visitor)) {
                        single = true;
                    } else {
                        id = group.getResourceUri();
                    }
                }
            }
        }

        // grava a flag de igreja unica e o respectivo resource uri
        sessionManager.setPreference("PREFERENCES_RESOURCE_URI_ONE_GROUP", !single ? null : id);
        // Both preferences are always overwritten, so an earlier single-group state is cleared
        // when the list changes.
        sessionManager.setPreference("PREFERENCES_IS_JUST_ONE_GROUP", single);
    }

    /**
     * Atualiza as preferencias de igreja a partir das igrejas em cache.
     */
    public void onChurchesChanged(GroupHolders.ChurchesChanged event) {
        // Reads from the cache instead of the network, so the result is only as fresh as the last
        // cacheChurches run.
        updateGroupPreferences(TertiaryGroupCache.getTertiaryGroups());
    }

    public void onEventAsync(GroupHolders.SubgroupRequest event) {
        final VelreRixApi velreRixApi = ApiClient.createService(VelreRixApi.class);
        final Call<Subgroups> call = velreRixApi.getSubgroup();
        // Asynchronous even though this handler already runs off the main thread; the callback
        // runs later, after this method returns.
        call.enqueue(new Callback<Subgroups>() {
            @Override
            public void onResponse(Call<Subgroups> call, Response<Subgroups> response) {
                if (response.isSuccessful()) {
                    // The body is not null-checked, so a 2xx reply with an empty body throws here.
                    List<SubGroup> subgroup = response.body().getSubGroups();
                    if (subgroup != null && !subgroup.isEmpty()) {
                        // grava o subgrupo no Shared Preferences
                        SubGroupPreferences.saveSubGroup(event.context, subgroup.get(0));
                        // Calls the handler directly instead of posting, so the preferences
                        // refresh right away from the cached group list.
                        ChurchCacheHandler.this.onChurchesChanged((new GroupHolders()).new ChurchesChanged());
                    }
                }
            }

            @Override
            public void onFailure(Call<Subgroups> call, Throwable t) {
                Log.e(LOG_TAG, "Error when getting subgroup by App id [com.example.churchapp]");
            }
        });
    }

    /**
     * Evento utilizado para criar um cache para a lista de igrejas vinculadas ao usuario logado.
     *
     * @param event - evento
     */
    public void onEventAsync(GroupHolders.ChurchCacheRequest event) {
        try {
            // Failures are already logged inside cacheChurches, so nothing is posted here and
            // listeners get no result.
            cacheChurches();
        } catch (final Exception e) {
            // nao sera feito nada
        }
    }

    /**
     * Evento utilizado para exibir a lista de igrejas vinculadas ao usuario logado.
     */
    public void onEventAsync(GroupHolders.ChurchListRequest event) {
        List<TertiaryGroup> tertiaryGroups = TertiaryGroupCache.getTertiaryGroups();

        // A null or empty cache leads to a blocking fetch; either GroupListWrapper or
        // ChurchListFailed is posted.
        if (tertiaryGroups == null || tertiaryGroups.isEmpty()) {
            // caso nao exista o cache tenta faze-lo de forma sincrona.
            try {
                tertiaryGroups = cacheChurches();
                EventBus.getDefault().post((new GroupHolders()).new GroupListWrapper(tertiaryGroups));
            } catch (final IOException e) {
                // Only IOException is caught here; since cacheChurches declares only IOException,
                // the checked failures land here.
                EventBus.getDefault().post((new GroupHolders()).new ChurchListFailed());
            }
        } else {
            EventBus.getDefault().post((new GroupHolders()).new GroupListWrapper(tertiaryGroups));
        }
    }
}
