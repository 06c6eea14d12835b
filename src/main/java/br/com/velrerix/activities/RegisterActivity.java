/*
 * Runs the sign-up screen in three modes chosen by intent extras: plain registration by email and
 * password, profile completion after a regular login, and profile completion after a Facebook
 * login. onCreate reads extras and group flags from SessionManager, then shapes the form. The
 * register button resolves which group URI to send, validates the fields and hands the data to
 * RegisterUserTask, ProfileCompletionTask or a Retrofit call. Outcomes come back through the
 * ResultCallback and MessageCallback methods or the Facebook callback. These either toast a
 * message and keep the form open, or close the screen with RESULT_OK, or open HomeActivity when
 * the screen was started without a request code.
 */
package br.com.velrerix.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.api.util.ErrorResponses;
import br.com.velrerix.callbacks.MessageCallback;
import br.com.velrerix.callbacks.ResultCallback;
import br.com.velrerix.inputs.PhoneTextWatcher;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.facebook.LoginFacebookRequest;
import br.com.velrerix.tasks.ProfileCompletionTask;
import br.com.velrerix.tasks.RegisterUserTask;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.DrawableUtils;
import br.com.velrerix.utils.KeyboardUtils;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.StringHelper;
import br.com.velrerix.utils.StringUtils2;
import br.com.velrerix.utils.ToastUtils;
import br.com.velrerix.utils.ValidationUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.net.UnknownHostException;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements ResultCallback and MessageCallback so the background tasks it starts can report back.
 * The fields below are filled in onCreate and read again when the register button is pressed.
 */
public class RegisterActivity extends BaseActivity implements ResultCallback, MessageCallback {

    /**
     * Opens the plain registration form. The request code travels both as an extra and to
     * startActivityForResult, so the activity can later choose between returning a result and
     * opening HomeActivity.
     */
    public static void startRegister(Activity activity, int requestCode) {
        Intent i = new Intent(activity, RegisterActivity.class);
        i.putExtra("ARG_REQUEST_CODE", requestCode);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Opens the form to complete a profile after a regular login. The user's id and the
     * authorization string are kept for ProfileCompletionTask, while the name and phone prefill
     * the fields.
     */
    public static void startComplementLogin(Activity activity, BasicUserPerson user, String authorization, int requestCode) {
        Intent i = new Intent(activity, RegisterActivity.class);
        i.putExtra("PARAM_ID", user.getId());
        i.putExtra("PARAM_NAME", user.getFullName());
        i.putExtra("PARAM_PHONE", user.getMobilePhone());
        i.putExtra("PARAM_AUTHORIZATION", authorization);
        i.putExtra("PARAM_CAME_FROM_COMPLEMENT_LOGIN", true);
        i.putExtra("ARG_REQUEST_CODE", requestCode);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Opens the form to complete a Facebook sign-in. The token is sent with the Facebook login
     * request, and a non-blank email hides the email field.
     */
    public static void startComplementLoginFacebook(Activity activity, String email, String name, String token, int requestCode) {
        Intent i = new Intent(activity, RegisterActivity.class);
        i.putExtra("PARAM_NAME", name);
        i.putExtra("PARAM_EMAIL", email);
        i.putExtra("PARAM_TOKEN", token);
        i.putExtra("PARAM_CAME_FROM_COMPLEMENT_LOGIN_FB", true);
        i.putExtra("ARG_REQUEST_CODE", requestCode);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Request code that onActivityResult checks for the church picker's result.
     */
    private static final int REQ_SELECT_CHURCH = 10900;

    /**
     * Set only in complement-login mode; personId is 0 when the PARAM_ID extra is absent.
     */
    private String authorization;
    private Long personId;

    /**
     * groupUri is the value sent to the server. It is set from the picker result and may be
     * overwritten in onMakeRegisterPressed from stored preferences.
     */
    private String groupUri;
    private String groupName;

    /**
     * Copied from SessionManager preferences; together they decide which group views show and
     * which group URI is sent.
     */
    boolean justOneGroup;
    boolean hasVisitorGroup;
    boolean registerBlocked;

    private String facebookName;
    private String facebookToken;
    private String email;

    boolean userAlreadyRegistered;
    boolean cameFromComplementLogin;
    boolean cameFromComplementLoginFb;
    /**
     * When true, the group views are hidden and the URI of the session's current group is sent
     * instead of a picked one.
     */
    private boolean hideGroupFields = false;
    /**
     * Pending Facebook login call, kept so onDestroy can hand it to CallCanceller.
     */
    private Call<BasicUserPerson> userCall;

    private int requestCode; // Request Code da Activity

    @BindView(R.id.register_txt_title)
    protected TextView mTxtTitle;

    @BindView(R.id.register_edt_email)
    protected EditText mEdtEmail;
    @BindView(R.id.register_til_password)
    protected TextInputLayout mTilPassword;
    @BindView(R.id.register_edt_password)
    protected EditText mEdtPassword;
    @BindView(R.id.register_edt_name)
    protected EditText mEdtName;
    @BindView(R.id.register_edt_phone)
    protected EditText mEdtMobilePhone;
    @BindView(R.id.register_layout_your_group)
    protected View mViewYourGroup;
    @BindView(R.id.register_edt_your_group)
    protected EditText mEdtYourGroup;
    @BindView(R.id.register_img_arrow_your_group)
    protected ImageView mImgYourGroupArrow;
    @BindView(R.id.register_btn_make_register)
    protected Button mBtnRegister;
    @BindView(R.id.register_view_container_i_am_visitor)
    protected View mViewIAmVisitor;
    @BindView(R.id.register_view_container_i_am_visitor_or)
    protected View mViewIAmVisitorOr;
    @BindView(R.id.register_swt_i_am_visitor)
    protected Switch mSwtVisitor;
    @BindView(R.id.register_txt_i_am_visitor)
    protected TextView mTxtIAmVisitor;
    @BindView(R.id.register_ckb_i_agree_with_terms)
    protected CheckBox mCkbTermsOfUse;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    /**
     * Closes the progress dialog shown before the task started, then shows the message as a toast;
     * the form stays open.
     */
    @Override
    public void onSuccess(String message) {
        dismissProgress();
        ToastUtils.showMessage(this, message);
    }

    /**
     * Handled the same way as onSuccess: the progress dialog closes before the toast, and the
     * screen is not finished.
     */
    @Override
    public void onMessage(String message) {
        dismissProgress();
        ToastUtils.showMessage(this, message);
    }

    /**
     * With the default request code 452 (no ARG_REQUEST_CODE extra), the user is sent to
     * HomeActivity. Otherwise RESULT_OK goes back to the caller and the screen closes.
     */
    @Override
    public void onCancel() {
        dismissProgress();

        if (requestCode == 452) HomeActivity.start(this);
        else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Reuses the launching intent as the result data and adds the typed email and password plus a
     * flag asking the caller to validate the email.
     */
    @Override
    public void onClose() {
        dismissProgress();

        Intent resultIntent = getIntent();
        resultIntent.putExtra("PARAM_EMAIL", mEdtEmail.getText().toString());
        resultIntent.putExtra("PARAM_PASSWORD", mEdtPassword.getText().toString());
        resultIntent.putExtra("PARAM_NEED_VALIDATE_EMAIL", true);

        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Called once the Facebook complement succeeds. It makes the same choice as onCancel between
     * opening HomeActivity and finishing with RESULT_OK.
     */
    public void finishComplement() {
        dismissProgress();

        if (requestCode == 452) HomeActivity.start(this);
        else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Only a successful church-picker result is used. It stores the chosen group's URI for the
     * request and shows the group's name in the read-only group field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQ_SELECT_CHURCH) {
            groupUri = data.getStringExtra("GROUP_URI_SELECTED");
            groupName = data.getStringExtra("GROUP_NAME_SELECTED");
            mEdtYourGroup.setText(groupName);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Bound to the group layout, the group field and the arrow. Picking a church is refused while
     * the visitor switch is on, because a visitor registration sends the visitor group's URI
     * instead.
     */
    @OnClick
    public void onChooseYourChurchPressed() {
        if (mSwtVisitor.isChecked())
            ToastUtils.showMessageRes(this, R.string.register_warn_visitor_selected);
        else ChooseTertiaryGroupActivity.start(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.trackScreen(this, "Cadastro");

        // Login background
        getWindow().setBackgroundDrawableResource(R.drawable.bg_login);

        enableHomeButton();

        // Extras and preference flags must be loaded before configureViews, which decides
        // visibility and prefills fields from them.
        readIntentExtras();

        loadGroupPreferences();

        applyInputIcons();

        // Listeners are attached before configureViews, so a phone number prefilled there also
        // passes through PhoneTextWatcher.
        bindListeners();

        configureViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CallCanceller.cancelAll(userCall);
    }

    /**
     * groupUri is resolved before validation so that URIs taken from preferences satisfy the group
     * check in validateInputs.
     */
    @OnClick
    public void onMakeRegisterPressed() {
        if (hideGroupFields) {
            groupUri = SessionManager.getInstance().getCurrentGroup().getResourceUri();
        } else {
            // With one group and no visitor group, the single group's URI is sent. With one group
            // and a visitor group, the visitor URI is sent only when the switch is on. With
            // several groups and a visitor group, an active switch replaces any picked church with
            // the visitor URI. In every other case the URI from the picker stays.
            if (justOneGroup && !hasVisitorGroup) groupUri = SessionManager.getInstance().getString("PREFERENCES_RESOURCE_URI_ONE_GROUP");
            else if (justOneGroup && hasVisitorGroup) {
                if (!mSwtVisitor.isChecked())
                    groupUri = SessionManager.getInstance().getString("PREFERENCES_RESOURCE_URI_ONE_GROUP");
                else groupUri = SessionManager.getInstance().getString("PREFERENCES_RESOURCE_URI_VISITOR_GROUP");
            } else if (hasVisitorGroup && mSwtVisitor.isChecked()) {
                groupUri = SessionManager.getInstance().getString("PREFERENCES_RESOURCE_URI_VISITOR_GROUP");
            }
        }

        // The mode flags are tested in order, so profile completion takes precedence over Facebook
        // completion, and plain registration runs only when registerBlocked is false. When no
        // branch matches, the press does nothing.
        if (cameFromComplementLogin) {
            if (!validateInputs()) return;
            showProgress(getString(R.string.register_text_updating_information));
            // Sends the personId and authorization received through the intent, together with the
            // resolved groupUri.
            new ProfileCompletionTask(this, getBaseContext(), personId, mEdtName.getText().toString(), mEdtMobilePhone.getText().toString(), groupUri, authorization).execute();
        } else if (cameFromComplementLoginFb) {
            if (!validateInputs()) return;
            sendFacebookLogin();
        } else if (!registerBlocked) {
            if (!validateInputs()) return;
            showProgress(getString(R.string.register_text_performing_register));
            new RegisterUserTask(this, getBaseContext(), mEdtEmail.getText().toString(), mEdtEmail.getText().toString(), mEdtName.getText().toString(), mEdtMobilePhone.getText().toString(), mEdtPassword.getText().toString(), groupUri).execute();
        }

    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        // Without the extra, the code defaults to 452, which onCancel and finishComplement treat
        // as the signal to open HomeActivity.
        requestCode = intent.getIntExtra("ARG_REQUEST_CODE", 452);

        justOneGroup = SessionManager.getInstance().getBoolean("PREFERENCES_IS_JUST_ONE_GROUP", false);
        hasVisitorGroup = SessionManager.getInstance().getBoolean("PREFERENCES_HAS_VISITOR_GROUP", false);
        userAlreadyRegistered = SessionManager.getInstance().getBoolean("PREFERENCES_USER_ALREADY_MADE_REGISTER", false);

        cameFromComplementLogin = intent.getBooleanExtra("PARAM_CAME_FROM_COMPLEMENT_LOGIN", false);
        if (cameFromComplementLogin) {
            authorization = intent.getStringExtra("PARAM_AUTHORIZATION");
            personId = intent.getLongExtra("PARAM_ID", 0);
        }

        cameFromComplementLoginFb = intent.getBooleanExtra("PARAM_CAME_FROM_COMPLEMENT_LOGIN_FB", false);
        if (cameFromComplementLoginFb) {
            facebookName = intent.getStringExtra("PARAM_NAME");
            facebookToken = intent.getStringExtra("PARAM_TOKEN");
            email = intent.getStringExtra("PARAM_EMAIL");
        }
    }

    private void configureViews() {

        if (cameFromComplementLogin) {
            mEdtName.setText(getIntent().getStringExtra("PARAM_NAME"));
            mEdtMobilePhone.setText(StringHelper.toSlug(getIntent().getStringExtra("PARAM_PHONE")));
            mBtnRegister.setText(getString(R.string.register_txt_btn_update));

            ToastUtils.showMessage(this, getString(R.string.register_txt_complement_login));
        }

        if (cameFromComplementLoginFb) {
            prefillFacebookComplement();
        }

        if (hideGroupFields) {
            mViewYourGroup.setVisibility(View.GONE);
            mViewIAmVisitor.setVisibility(View.GONE);
            mViewIAmVisitorOr.setVisibility(View.GONE);
        } else {
            // Example: with justOneGroup and hasVisitorGroup both true, the group picker and the
            // "or" separator are hidden, the visitor switch shows, and its label becomes the
            // only-visitor text. With both false, only the picker shows.
            mViewYourGroup.setVisibility(justOneGroup ? View.GONE : View.VISIBLE);
            mViewIAmVisitor.setVisibility(hasVisitorGroup ? View.VISIBLE : View.GONE);
            mViewIAmVisitorOr.setVisibility(hasVisitorGroup && !justOneGroup ? View.VISIBLE : View.GONE);

            if (justOneGroup && hasVisitorGroup) mTxtIAmVisitor.setText(R.string.register_hint_i_am_only_visitor);
        }
    }

    /**
     * The email field is hidden only when Facebook supplied a non-blank email; otherwise it stays
     * editable. The password field is always hidden in this mode because a Facebook token is sent
     * instead of a password.
     */
    private void prefillFacebookComplement() {
        if (!cameFromComplementLoginFb) return;

        mTxtTitle.setText(R.string.register_hint_complement_your_register);

        mEdtName.setText(facebookName);

        if (StringUtils2.isNotBlank(email)) {
            mEdtEmail.setText(email);
            mEdtEmail.setVisibility(View.GONE);
        }

        mTilPassword.setVisibility(View.GONE);

        ToastUtils.showMessage(this, getString(R.string.register_txt_complement_login));
    }

    /**
     * Enter or the Done action closes the keyboard. With several groups and no visitor group, it
     * also goes straight to the church picker. Returning false leaves the event unconsumed, so the
     * default editor handling still runs.
     */
    private boolean onPasswordEditorAction(TextView textView, int actionId, KeyEvent event) {
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
            mEdtPassword.clearFocus();
            KeyboardUtils.hideKeyboard(this);

            if (!hasVisitorGroup && !justOneGroup) onChooseYourChurchPressed();
        }
        return false;
    }

    private void bindListeners() {

        mEdtPassword.setOnEditorActionListener(this::onPasswordEditorAction);

        mSwtVisitor.setOnCheckedChangeListener(this::onVisitorCheckedChanged);

        mEdtMobilePhone.addTextChangedListener(new PhoneTextWatcher(mEdtMobilePhone));

        // With no key listener, the group field accepts no typed text, so its value comes only
        // from the picker. Clicks on it still reach onChooseYourChurchPressed through the binding.
        mEdtYourGroup.setKeyListener(null);
        mEdtYourGroup.setOnKeyListener(null);

        mCkbTermsOfUse.setOnCheckedChangeListener(this::onTermsCheckedChanged);
    }

    /**
     * Only checking the box opens the terms dialog. Unchecking does nothing, and the box stays
     * checked after the dialog closes.
     */
    private void onTermsCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) showTermsOfUseDialog();
    }

    /**
     * Turning the switch on clears the displayed church name. Turning it off leaves the field
     * empty until a church is picked again.
     */
    private void onVisitorCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mEdtYourGroup.setText(null);
            groupName = null;
        }
    }

    /**
     * Tints every leading icon with the same accent color. The password and group fields use the
     * relative variant, so their icon sits at the start edge in right-to-left layouts.
     */
    private void applyInputIcons() {
        mEdtName.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getTintedDrawable(this, R.drawable.ic_filled_person, R.color.login_accent_edit_text), null, null, null);
        mEdtMobilePhone.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getTintedDrawable(this, R.drawable.ic_filled_phone, R.color.login_accent_edit_text), null, null, null);
        mEdtEmail.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.getTintedDrawable(this, R.drawable.ic_filled_email, R.color.login_accent_edit_text), null, null, null);
        mEdtPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getTintedDrawable(this, R.drawable.ic_filled_lock, R.color.login_accent_edit_text), null, null, null);
        mEdtYourGroup.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableUtils.getTintedDrawable(this, R.drawable.ic_filled_place, R.color.login_accent_edit_text), null, null, null);
        mImgYourGroupArrow.setImageDrawable(DrawableUtils.getTintedDrawable(this, R.drawable.ic_arrow_drop_down_white_36dp, R.color.login_accent_edit_text));
    }

    /**
     * Hides only the group text field when a single group exists; configureViews later sets the
     * visibility of the whole group layout.
     */
    private void loadGroupPreferences() {
        justOneGroup = SessionManager.getInstance().getBoolean("PREFERENCES_IS_JUST_ONE_GROUP", false);
        hasVisitorGroup = SessionManager.getInstance().getBoolean("PREFERENCES_HAS_VISITOR_GROUP", false);

        mEdtYourGroup.setVisibility(justOneGroup ? View.GONE : View.VISIBLE);
    }

    private void sendFacebookLogin() {
        showProgress(getString(R.string.register_text_updating_information));

        // The email from the intent takes precedence when it is non-blank, since the field is
        // hidden in that case. Otherwise the typed email is used.
        String mEdtEmail = StringUtils2.isNotBlank(this.email) ? this.email : this.mEdtEmail.getText().toString();
        String phone = StringHelper.toSlug(this.mEdtMobilePhone.getText().toString());
        String name = this.mEdtName.getText().toString();
        // The push user id stored in the session is sent along with the token and the profile
        // data.
        String oneSignalUserId = SessionManager.getInstance().getString("ONE_SIGNAL_USER_ID");

        userCall = ApiClient.createService(VelreRixApi.class).makeLoginFacebook(new LoginFacebookRequest(mEdtEmail, name, phone, groupUri, oneSignalUserId, facebookToken));
        userCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<BasicUserPerson>() {
            @Override
            public void onError(Call<BasicUserPerson> call, Throwable t) {
                // Skips all UI work when isGone() reports true. An UnknownHostException gets the
                // no-internet message, and any other failure gets the generic one.
                if (!isGone()) {
                    dismissProgress();
                    String m = ((t instanceof UnknownHostException) ? getString(R.string.error_internet_unavailable) : getString(R.string.error_internet_generic));
                    ToastUtils.showMessage(RegisterActivity.this, m);
                }
            }

            @Override
            public void onSuccess(Call<BasicUserPerson> call, Response<BasicUserPerson> response) {
                // A non-2xx status or an empty body is shown as an error, using the server's
                // parsed message or the Facebook-complement default. The form stays open so the
                // user can retry.
                if (!response.isSuccessful() || response.body() == null) {
                    dismissProgress();
                    br.com.velrerix.models.Message m = ErrorResponses.parseErrorOrDefault(response, getString(R.string.register_msg_error_complement_fb_information));
                    ToastUtils.showMessage(RegisterActivity.this, m.getError().getMessage());
                    return;
                }

                // Save person
                SessionManager sessionManager = SessionManager.getInstance();
                // Stores the returned person and the Authorization response header in the session
                // before the screen closes.
                sessionManager.saveUser(response.body());
                sessionManager.putString("PREFERENCES_AUTHORIZATION_KEY", response.headers().get("Authorization"));

                finishComplement();
            }
        }, this));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which is shown as a toast. Email
     * and password are skipped in Facebook mode, where those fields may be hidden. Example: a
     * 5-character password fails the minimum-length check, and 6 characters pass.
     */
    private boolean validateInputs() {
        if (StringUtils.isBlank(mEdtName.getText().toString()) || !ValidationUtils.isValidName(mEdtName.getText().toString())) {
            ToastUtils.showMessage(this, getString(R.string.register_warn_name_required));
            return false;
        }

        if (StringUtils.isBlank(mEdtMobilePhone.getText().toString())) {
            ToastUtils.showMessage(this, getString(R.string.register_warn_phone_required));
            return false;
        }

        if (!ValidationUtils.isValidPhone(mEdtMobilePhone.getText().toString())) {
            ToastUtils.showMessage(this, getString(R.string.register_warn_phone_invalid));
            return false;
        }

        if (!cameFromComplementLoginFb) {
            if (StringUtils.isBlank(mEdtEmail.getText().toString())) {
                ToastUtils.showMessageRes(this, R.string.register_warn_email_required);
                return false;
            }

            if (!android.util.Patterns.EMAIL_ADDRESS.matcher(mEdtEmail.getText().toString()).matches()) {
                ToastUtils.showMessageRes(this, R.string.register_warn_email_invalid);
                return false;
            }

            if (StringUtils.isBlank(mEdtPassword.getText().toString())) {
                ToastUtils.showMessageRes(this, R.string.register_warn_password_required);
                return false;
            }

            if (mEdtPassword.getText().length() < 6) {
                ToastUtils.showMessageRes(this, R.string.register_warn_password_min_length);
                return false;
            }
        }

        // With a visitor group, either a group URI or the active visitor switch is enough. Without
        // one, a URI is required unless there is just one group. groupUri has already been
        // resolved by onMakeRegisterPressed at this point.
        if (hasVisitorGroup) {
            if (StringUtils.isBlank(groupUri) && !mSwtVisitor.isChecked()) {
                ToastUtils.showMessage(this, getString(R.string.register_warn_church_required));
                return false;
            }
        } else {
            if (!justOneGroup && StringUtils.isBlank(groupUri)) {
                ToastUtils.showMessage(this, getString(R.string.register_warn_church_required));
                return false;
            }
        }

        if (!mCkbTermsOfUse.isChecked()) {
            ToastUtils.showMessageRes(this, R.string.register_warn_accept_terms_of_use);
            return false;
        }


        return true;
    }

    /**
     * Shows the bundled terms page in a WebView inside an alert. Links load inside the same
     * WebView, and the confirm button only dismisses the dialog.
     */
    private void showTermsOfUseDialog() {
        KeyboardUtils.hideKeyboard(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.register_dialog_terms_of_use_title));

        WebView webView = new WebView(this);
        webView.loadUrl("file:///android_asset/html/termos.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        builder.setView(webView);
        builder.setPositiveButton(getString(R.string.label_confirm), RegisterActivity::dismissDialog);
        builder.show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
