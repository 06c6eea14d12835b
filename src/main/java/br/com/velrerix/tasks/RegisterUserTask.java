/*
 * Registers a basic user with a blocking Retrofit call in the background and reports the outcome
 * on the UI thread through a MessageCallback. The request combines the split name, the saved
 * subgroup's resource URI, the tertiary group, the password, the document number passed through
 * StringHelper.toSlug, and a player id read from SessionManager. Success calls onClose. Any
 * failure calls onMessage with the server's error message or a fixed Portuguese message.
 */
package br.com.velrerix.tasks;

import android.content.Context;
import android.os.AsyncTask;

import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.ErrorResponses;
import br.com.velrerix.callbacks.MessageCallback;
import br.com.velrerix.models.RegisterBasicUser;
import br.com.velrerix.models.RegisterBasicUserRequest;
import br.com.velrerix.models.SubGroup;
import br.com.velrerix.utils.StringHelper;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.SubGroupPreferences;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;

import retrofit2.Response;

public class RegisterUserTask extends AsyncTask<Void, Void, Boolean> {
    private MessageCallback callback;
    private Context context;

    private final String login, email, fullName, documentNumber;
    /**
     * Set on every path that returns false, so onPostExecute always has text to show on failure.
     */
    private String errorMessage;
    private String password;
    private String tertiaryGroup;

    public RegisterUserTask(MessageCallback callback, Context context, String login, String email, String fullName, String documentNumber, String password, String tertiaryGroup) {
        this.callback = callback;
        this.context = context;
        this.login = login;
        this.email = email;
        this.fullName = fullName;
        this.documentNumber = documentNumber;
        this.password = password;
        this.tertiaryGroup = tertiaryGroup;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // The name splits at the first space: "Ana Maria Souza" gives first name "Ana" and
            // last name "Maria Souza". A single word gives an empty last name, because
            // substringAfter returns "" when there is no space.
            String firstName = StringUtils.substringBefore(fullName, " ").trim();
            String lastName = StringUtils.substringAfter(fullName, " ").trim();
            // The request needs the subgroup's resource URI, so a subgroup must already have been
            // saved before registering.
            SubGroup subGroup = SubGroupPreferences.loadSubGroup(context);
            RegisterBasicUser user = new RegisterBasicUser(login, firstName, lastName, email);

            String playerId = SessionManager.getInstance().getString("ONE_SIGNAL_USER_ID");

            RegisterBasicUserRequest request =
                    new RegisterBasicUserRequest(playerId, StringHelper.toSlug(documentNumber), subGroup.getResourceUri(), tertiaryGroup, password, user, true);

            // execute() blocks until the response arrives, which is allowed here because
            // doInBackground runs off the UI thread.
            Response<String> response = ApiClient.createService(VelreRixApi.class).makeRegisterBasicUser(request).execute();
            if(!response.isSuccessful()) {
                // An unsuccessful HTTP status takes the message parsed from the error body, or the
                // given default text if it cannot be parsed.
                errorMessage = ErrorResponses.parseErrorOrDefault(response, "Ocorreu um erro ao cadastrar o usuário. Tente novamente mais tarde.").getError().getMessage();
                return false;
            }
        } catch (IOException e) {
            // Network failures and any other exception, for example from a null name, end with the
            // same generic message.
            e.printStackTrace();
            errorMessage = "Ocorreu um erro ao cadastrar o usuário.";
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "Ocorreu um erro ao cadastrar o usuário.";
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // false leads to onMessage and true to onClose, never both.
        if(!success)  {
            callback.onMessage(errorMessage);
        }
        else {
            callback.onClose();
        }
    }
}
