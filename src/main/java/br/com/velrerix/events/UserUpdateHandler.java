package br.com.velrerix.events;

import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.events.auth.EmptyHolders;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.RegisterBasicUser;
import br.com.velrerix.models.UpdateBasicUserPersonRequest;
import br.com.velrerix.models.User;
import br.com.velrerix.utils.LogUtils;
import br.com.velrerix.utils.SessionManager;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Classe que escuta os eventos relacionados a atualização de dados do usuario.
 */
public class UserUpdateHandler {
    private static final String LOG_TAG = LogUtils.getTag(UserUpdateHandler.class);

    /**
     * Evento que ira realizar a atualizacao do One Signal (id de player OneSignal)
     * no servidor.
     */
    public void onEventAsync(EmptyHolders.OneSignalIdUpdate event) {
        final SessionManager sessionManager = SessionManager.getInstance();

        final BasicUserPerson basicUserPerson = sessionManager.getBasicUserPerson();
        // The player id is read from preferences and written to the server only when it is missing
        // or differs from the user's stored id.
        final String playerId = sessionManager.getPreference("ONE_SIGNAL_USER_ID");

        // chama o servidor somente se existir playerId e usuario e o playerId do usuario
        // estiver ausente ou desatualizado
        if (StringUtils.isNotBlank(playerId) && basicUserPerson != null
                && (StringUtils.isBlank(basicUserPerson.getOneSignalId())
                || !StringUtils.equals(playerId, basicUserPerson.getOneSignalId()))) {

            LogUtils.verbose(LOG_TAG, "Atualizando o ONE_SIGNAL_ID " + playerId);

            // chama o servidor e registra o usuario
            final VelreRixApi api = ApiClient.createService(VelreRixApi.class);

            User user = basicUserPerson.getUser();
            // The request rebuilds the user from id, first name and last name only; getUser is
            // assumed non-null.
            RegisterBasicUser basicUser = new RegisterBasicUser(user.getId(), user.getFirstName(), user.getLastName());
            UpdateBasicUserPersonRequest updateBasicUserPersonRequest = new UpdateBasicUserPersonRequest(playerId, basicUser, basicUserPerson.getUserType());

            Call<BasicUserPerson> call = api.updateUser(basicUserPerson.getId(), updateBasicUserPersonRequest);
            call.enqueue(new Callback<BasicUserPerson>() {
                @Override
                public void onResponse(Call<BasicUserPerson> call, Response<BasicUserPerson> response) {
                    // Failures are silent, so the next OneSignalIdUpdate event retries, since the ids
                    // still differ.
                    if (response.isSuccessful()) {
                        // salva o usuario atualizado
                        SessionManager.getInstance().saveBasicUserPerson(response.body());
                    }
                }

                @Override
                public void onFailure(Call<BasicUserPerson> call, Throwable t) {
                }
            });
        } else {
            LogUtils.verbose(LOG_TAG, "ONE_SIGNAL_ID ja esta atualizado!");
        }
    }

    /**
     * Evento que ira realizar a atualizacao das informacoes do usuario logado (BasicUserPerson)
     */
    public void onEventAsync(EmptyHolders.UserRefresh event) {
        try {
            // apenas atualiza o usuario se encontrar o usuario localmente
            final BasicUserPerson basicuserPerson = SessionManager.getInstance().getBasicUserPerson();
            if (basicuserPerson != null) {
                LogUtils.verbose(LOG_TAG, "---------- ATUALIZADO O USUARIO ----------");

                VelreRixApi velreRixApi = ApiClient.createService(VelreRixApi.class);
                final Call<BasicUserPerson> call = velreRixApi.getBasicUserPersonDetail(basicuserPerson.getId());
                // Blocking call, allowed because this runs off the main thread; any exception is
                // logged and the stored user is kept.
                final Response<BasicUserPerson> response = call.execute();

                if (response != null && response.isSuccessful()) {
                    SessionManager.getInstance().saveBasicUserPerson(response.body());
                }
            }
        } catch (final Exception e) {
            LogUtils.errorMessage(LOG_TAG, "Erro ao atualizar o usuario.", e);
        }
    }
}
