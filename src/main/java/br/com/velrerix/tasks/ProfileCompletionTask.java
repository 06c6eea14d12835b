/*
 * Completes a user's profile in the background. It fetches the person record with the given access
 * token, then sends an update carrying the split name, phone, saved subgroup, user type and
 * OneSignal id. On success it stores the updated person and makes the token the session's
 * authorization key. Any failure leaves errorMessage set for notifyResult, which calls the
 * callback's onCancel on success and onSuccess with the message otherwise.
 */
package br.com.velrerix.tasks;

import android.content.Context;
import android.os.AsyncTask;

import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.ErrorResponses;
import br.com.velrerix.callbacks.ResultCallback;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.Message;
import br.com.velrerix.models.RegisterBasicUser;
import br.com.velrerix.models.SubGroup;
import br.com.velrerix.models.UpdateBasicUserPersonRequest;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.StringHelper;
import br.com.velrerix.utils.SubGroupPreferences;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileCompletionTask extends AsyncTask<Void, Void, Boolean> {

    private final ResultCallback callback;
    private final Context context;

    private final Long userId;
    private final String fullName;
    private final String phone;
    private final String userTypeName;

    private String errorMessage;
    private final String accessToken;

    public ProfileCompletionTask(ResultCallback callback, Context context, Long userId, String fullName, String phone, String userTypeName, String accessToken) {
        this.callback = callback;
        this.context = context;
        this.userId = userId;
        this.fullName = fullName;
        this.phone = phone;
        this.userTypeName = userTypeName;
        this.accessToken = accessToken;
    }

    protected Boolean completeRegistration(Void... params) {
        try {
            VelreRixApi requestService = ApiClient.createService(VelreRixApi.class);

            Call<BasicUserPerson> personDetailRequest = requestService.getBasicUserPersonDetail(accessToken, userId);
            Response<BasicUserPerson> personResponse = personDetailRequest.execute();

            if (personResponse == null || !personResponse.isSuccessful()) {
                errorMessage = "Ocorreu um erro no complemento do seu cadastro. Tente novamente mais tarde.";
                return false;
            }

            String playerId = SessionManager.getInstance().getPreference("ONE_SIGNAL_USER_ID");
            BasicUserPerson person = personResponse.body();
            SubGroup subGroup = SubGroupPreferences.loadSubGroup(context);

            // Splits at the first space: "Maria da Silva" gives "Maria" and "da Silva", while a
            // single word gives that word and an empty last name. A null fullName throws on trim
            // and ends in the generic error.
            String names[] = {StringUtils.substringBefore(this.fullName, " ").trim(),
                    StringUtils.substringAfter(this.fullName, " ").trim()};

            // The phone goes through toSlug and the subgroup comes from SubGroupPreferences; if
            // loadSubGroup returns null, the dereference is caught below as a generic failure.
            UpdateBasicUserPersonRequest updateRequest = new UpdateBasicUserPersonRequest(playerId,
                    StringHelper.toSlug(this.phone),
                    subGroup.getResourceUri(),
                    userTypeName,
                    new RegisterBasicUser(person.getUser().getId(),
                            person.getUser().getEmail(),
                            names[0],
                            names[1]),
                    person.getUserType());

            // The update targets the person id returned by the detail fetch, not the userId passed
            // to the constructor.
            Call<BasicUserPerson> updateRequester = requestService.updateUser(accessToken, personResponse.body().getId(), updateRequest);

            Response<BasicUserPerson> updateResponse = updateRequester.execute();

            if (updateResponse.isSuccessful()) {
                SessionManager.getInstance().savePerson(updateResponse.body());
                // Storing the token here makes ApiClient's interceptor send it as the
                // Authorization header on later requests.
                SessionManager.getInstance().setPreference("PREFERENCES_AUTHORIZATION_KEY", accessToken);
            }
            else {
                // parseErrorOrDefault falls back to the default text when the error body cannot be
                // read. If it returns a success message with no error, getError() is null and the
                // outer catch substitutes the generic text.
                Message apiMessage = ErrorResponses.parseErrorOrDefault(updateResponse, "Ocorreu um erro no complemento do seu cadastro. Tente novamente mais tarde.");
                errorMessage = apiMessage.getError().getMessage();
                return false;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            errorMessage = "Ocorreu um erro no complemento do seu cadastro. Tente novamente mais tarde.";
            return false;
        }

        return true;
    }

    protected void notifyResult(Boolean registrationComplete) {
        if (registrationComplete) {
            callback.onCancel();
        }
        else {
            callback.onSuccess(errorMessage);
        }
    }

    @Override
    protected Boolean doInBackground(Void[] voids) {
        return completeRegistration(voids);
    }

    @Override
    protected void onPostExecute(Boolean registrationComplete) {
        notifyResult(registrationComplete);
    }
}
