/*
 * Logs a user in on a background thread and reports one of three outcomes to a
 * UserSelectionListener. performLogin posts the credentials, reads the API key from the response,
 * and fetches the user's person record with an ApiKey authorization string before it decides. A
 * full login is saved to SessionManager; a user without a tertiary group is handed back along with
 * the key; anything else becomes an error message. The task's fields carry these results from
 * doInBackground to onPostExecute.
 */
package br.com.velrerix.tasks;

import android.os.AsyncTask;
import android.util.Log;

import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.StaticMethods;
import br.com.velrerix.callbacks.UserSelectionListener;
import br.com.velrerix.events.auth.EmptyHolders;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.UserOld;
import br.com.velrerix.utils.AppConstants;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.StringUtils2;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginTask extends AsyncTask<Void, Void, Boolean> {

    private String email;
    private String password;
    private String authKey;
    private UserSelectionListener callback;
    /**
     * Stays 0 unless the server returns an error object or the missing-tertiary-group case sets it
     * to 58488.
     */
    private int errorCode;
    private String errorMessage;

    private BasicUserPerson userPerson;

    public LoginTask(UserSelectionListener callback, String email, String password) {
        this.callback = callback;
        this.email = email;
        this.password = password;
    }

    protected Boolean performLogin(Void... params) {
        UserOld user = UserOld.getInstance();
        // The credentials go into the shared UserOld singleton, which is deleted again if the
        // response cannot be parsed.
        user.setLogin(email, password, "YOUR_APP_ID");

        JSONObject ko = StaticMethods.postJson(AppConstants.loginUrl, UserOld.getInstance().getLogin());

        try {
            if (ko != null) {
                if (ko.has("error")) {
                    JSONObject error = ko.getJSONObject("error");
                    errorCode = error.getInt("error_code");
                    errorMessage = error.getString("error_message");

                }
                else if (ko.has("success") && ko.getString("success").equals("true")) {
                    // additional arrives as a JSON string rather than a nested object, so it is
                    // parsed a second time; a missing field throws JSONException and lands in the
                    // catch below.
                    JSONObject additional = new JSONObject(ko.getString("additional"));
                    String apiKey = additional.getString("api_key");
                    String userId = additional.getString("id");
                    String userName = additional.getString("username");
                    String appId = additional.getString("app_id");

                    UserOld.Login login = user.getLogin();

                    user.setEmail(email);
                    user.setIdUser(userId);
                    login.setApiKey(apiKey);
                    login.setUserName(userName);

                    // For username ana and api key abc this gives "ApiKey ana:abc", the value that
                    // is later stored as the authorization preference that ApiClient sends.
                    String key = "ApiKey " + userName + ":" + apiKey;

                    VelreRixApi requestService = ApiClient.createService(VelreRixApi.class);
                    Response<BasicUserPerson> personResponse = null;
                    try {
                        // execute() blocks, which is allowed here because this runs on the
                        // background thread. An IOException leaves personResponse null, which is
                        // reported with the generic message just below.
                        Call<BasicUserPerson> personDetailRequest = requestService.getBasicUserPersonDetail(key, Long.valueOf(userId));
                        personResponse = personDetailRequest.execute();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (personResponse == null || !personResponse.isSuccessful()) {
                        errorMessage = "Ocorreu um erro. Tente novamente mais tarde!";
                        return false;
                    }

                    BasicUserPerson person = personResponse.body();

                    // Verifica se usuário é do tipo admin ou se a sua versão é do app do seu grupo
                    if (person.isAdmin() || "YOUR_APP_ID".equals(appId)) {
                        // Usuário ainda sem grupo terciário: o cadastro precisa ser completado
                        if (person.getTertiaryGroup() == null) {
                            // Nothing is written to the session in this case; the person and key
                            // reach notifyResult only through these fields.
                            this.userPerson = person;
                            this.authKey = key;
                            errorCode = 58488;
                            return false;
                        }

                        // The session is written only on this path, and before the OneSignal
                        // update event is posted.
                        SessionManager.getInstance().savePerson(person);
                        SessionManager.getInstance().setPreference("PREFERENCES_AUTHORIZATION_KEY", key);
                        SessionManager.getInstance().setPreference("PREFERENCES_USER_ALREADY_MADE_REGISTER", true);
                        EventBus.getDefault().post(new EmptyHolders().new OneSignalIdUpdate());

                        return true;
                    }
                    else {
                        errorMessage = "Você não possui acesso a essa versão do App.";
                        return false;
                    }
                }
            }

            // Reached when there is no response, when the response has neither an error nor
            // success "true", or after the error branch, in which case the server's message is
            // kept.
            if (StringUtils2.isEmpty(errorMessage)) {
                errorMessage = "Ocorreu um erro. Tente novamente mais tarde!";
            }
            return false;
        }
        catch (JSONException | java.lang.NullPointerException e) {
            Log.d("DEBUG", "Ocorreu um erro no login.");
            UserOld.deleteInstance();
            SessionManager.getInstance().clearSession();
            e.printStackTrace();
            errorMessage = "Ocorreu um erro. Tente novamente mais tarde!";
            return false;
        }
    }

    protected void notifyResult(Boolean loginSuccess) {
        // A failure with code 58488 passes the person and key to onPersonSelected; any other
        // failure passes the code and message to onItemSelected.
        if (!loginSuccess) {
            if (errorCode == 58488) {
                callback.onPersonSelected(userPerson, authKey);
            }
            else {
                callback.onItemSelected(errorCode, errorMessage);
            }
        }
        else {
            // On success the listener's onDismiss is the callback used.
            callback.onDismiss();
        }
    }

    @Override
    protected Boolean doInBackground(Void[] voids) {
        return performLogin(voids);
    }

    @Override
    protected void onPostExecute(Boolean loginSuccess) {
        notifyResult(loginSuccess);
    }
}
