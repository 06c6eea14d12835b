/*
 * Collects a prayer request: an area picked from a spinner whose position 0 is a prompt row, and a
 * free-text message. On send, the form is validated and a logged-in user is required. Without a
 * user, a login dialog opens with request code 19098, and onActivityResult retries the send on a
 * successful result. The request is then posted through Retrofit as a RequestPrayer. Success
 * clears the form; failure shows the parsed or default error.
 */
package br.com.velrerix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.adapters.PromptSpinnerAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.ErrorResponses;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.Message;
import br.com.velrerix.models.RequestPrayer;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.KeyboardUtils;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrayerRequestActivity extends BaseActivity {

    @BindView(R.id.prayer_request_spn_area) protected Spinner mSpnPrayerArea;
    @BindView(R.id.prayer_request_edt_message) protected EditText mEdtMessage;
    @BindView(R.id.pray_coordinator) protected CoordinatorLayout mRootView;

    /**
     * Wraps the area adapter in PromptSpinnerAdapter with the prayer_select_area string. The rest
     * of the code treats position 0 as that prompt and the real areas as starting at 1.
     */
    private void setupPrayerAreaSpinner() {
        String[] items = getResources().getStringArray(R.array.prayer_area);

        // items
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, R.layout.component_spinner, items);
        adapter.setDropDownViewResource(R.layout.component_spinner_custom_drop_down_item);

        // prompt spinner
        PromptSpinnerAdapter promptSpinnerAdapter = new PromptSpinnerAdapter(adapter,
                R.string.prayer_select_area,
                R.layout.component_spinner, this);

        // finally, fill spinner
        mSpnPrayerArea.setAdapter(promptSpinnerAdapter);
    }

    private boolean validatePrayerRequest() {
        int errorMessageId;

        // Position 0 means no area was picked; the blank-message check runs only after an area is
        // chosen.
        if (mSpnPrayerArea.getSelectedItemPosition() == 0) {
            errorMessageId = R.string.prayer_warn_area_required;
        } else if (StringUtils.isBlank(mEdtMessage.getText().toString())) {
            errorMessageId = R.string.prayer_warn_message_required;
        } else {
            return true;
        }

        ToastUtils.showSuccessToast(this, errorMessageId);
        return false;
    }

    /**
     * Resets the spinner to position 0, the prompt row, so the next send needs a new area choice.
     */
    private void clearForm() {
        mEdtMessage.setText("");
        mSpnPrayerArea.setSelection(0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_prayer_request;
    }

    @Override
    protected String getToolbarTitle() {
        // Uses the EXTRA_TITLE extra when present, otherwise the menu option string.
        return  getIntent().hasExtra("EXTRA_TITLE")?getIntent().getStringExtra("EXTRA_TITLE"): getString(R.string.home_menu_option_9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 19098 is the request code passed to the login dialog
        if (requestCode != 19098 || resultCode != RESULT_OK) {
            return;
        }

        // Only a successful return from the login dialog retries the send, reusing the text and
        // area still held in the views.
        onPrayForMePressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.sendScreenView(this, "Oracao");

        enableHomeButton();

        setupPrayerAreaSpinner();
    }

    @OnClick
    public void onPrayForMePressed() {
        if (!validatePrayerRequest()) {
            return;
        }

        BasicUserPerson userPerson = SessionManager.getInstance().getBasicUserPerson();
        // With no session user, the login dialog opens instead, and its result arrives in
        // onActivityResult with request code 19098.
        if (userPerson == null) {
            DialogHelper.createLoginDialog(this, 19098).show();
            return;
        }

        KeyboardUtils.hideKeyboard(this);

        showProgress(getString(R.string.prayer_sending));

        int selectedSpinnerItem = mSpnPrayerArea.getSelectedItemPosition();
        String comment = mEdtMessage.getText().toString();
        // Maps the spinner position to an API area id by subtracting one for the prompt row; for
        // example, position 3 gives arrIds[2] = "family". This relies on R.array.prayer_area
        // listing the areas in the same order.
        String[] arrIds = { "spiritual", "wedding", "family", "health", "job", "finantial", "ministry", "other" };

        // Sends the user's URI, the message, the area id and the URIs of the user's sub-group and
        // tertiary group.
        RequestPrayer model = new RequestPrayer(
                userPerson.getResourceUri(), comment, arrIds[selectedSpinnerItem - 1],
                userPerson.getSubGroup().getResourceUri(), userPerson.getTertiaryGroup().getResourceUri());

        VelreRixApi api = ApiClient.createService(VelreRixApi.class);
        Call<String> call = api.sendRequestPrayer(model);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                ToastUtils.showToast(PrayerRequestActivity.this, getString(R.string.prayer_error_message));
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                // Any 2xx status counts as success; the String body is not inspected.
                if (response.isSuccessful()) {
                    clearForm();
                    ToastUtils.showToast(getBaseContext(), R.string.prayer_success_message);
                } else {
                    Message errorMessage = ErrorResponses.parseErrorOrDefault(response, getString(R.string.prayer_error_message));
                    ToastUtils.showToast(PrayerRequestActivity.this, errorMessage.getError().getMessage());
                }
            }
        });
    }

}
