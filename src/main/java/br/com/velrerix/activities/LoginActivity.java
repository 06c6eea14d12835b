/*
 * Signs the user in by one of two routes: the email and password form, which is checked locally
 * and then handed to LoginTask, or a Facebook SDK login whose access token is sent to the server
 * by performFacebookLogin. Both routes show a progress indicator. onItemSelected, onPersonSelected
 * and onDismiss, the UserSelectionListener methods, each close that indicator. A successful
 * Facebook login stores the user and Authorization header in SessionManager and then calls
 * onDismiss. The requestCode read from the intent decides in onDismiss whether to open the home
 * screen or return RESULT_OK. It is also passed to RegisterActivity and matched in
 * onActivityResult.
 */
package br.com.velrerix.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.api.util.ErrorResponses;
import br.com.velrerix.callbacks.UserSelectionListener;
import br.com.velrerix.events.auth.EmptyHolders;
import br.com.velrerix.events.auth.Holders;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.Message;
import br.com.velrerix.models.facebook.LoginFacebookAdditional;
import br.com.velrerix.models.facebook.LoginFacebookRequest;
import br.com.velrerix.models.facebook.LoginFacebookResponseError;
import br.com.velrerix.tasks.LoginTask;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.DialogHelper;
import br.com.velrerix.utils.DrawableUtils;
import br.com.velrerix.utils.KeyboardUtils;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Login.
 */
public class LoginActivity extends BaseActivity implements UserSelectionListener {
    @BindView(R.id.login_container_main)
    View mContainerMain;

    @BindView(R.id.login_edt_email)
    EditText mEdtEmail;
    @BindView(R.id.login_edt_password)
    EditText mEdtPassword;

    /**
     * Code this screen was opened with, or 452 when the intent has no ARG_REQUEST_CODE extra.
     * onDismiss compares it with the same literal to choose between HomeActivity and returning a
     * result.
     */
    int requestCode;

    /**
     * Set only by the Facebook onSuccess callback. performFacebookLogin and the 401 registration
     * hand-off both read it, so they rely on that callback having run first.
     */
    AccessToken accessToken;
    /**
     * Created in setupFacebookLogin. onActivityResult forwards every result to it so the SDK can
     * reach the callback registered there.
     */
    CallbackManager callbackManager;
    /**
     * Only the Facebook route assigns this; the form route runs through LoginTask. It stays null
     * until the first Facebook login starts, and onDestroy cancels it if still pending.
     */
    private Call<BasicUserPerson> loginCall;

    /**
     * Adds no request code, so readRequestCode falls back to 452 and a successful login continues
     * to HomeActivity. FLAG_ACTIVITY_CLEAR_TOP reuses a LoginActivity already in the task and
     * closes the activities above it.
     */
    public static void start(final Activity origin) {
        final Intent i = new Intent(origin, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        origin.startActivity(i);
    }

    /**
     * The same value is used as the ARG_REQUEST_CODE extra and as the result code for the caller.
     * Any value other than 452 makes a successful login finish with RESULT_OK instead of opening
     * the home screen.
     */
    public static void startForResult(final Activity origin, final int resultCode) {
        final Intent i = new Intent(origin, LoginActivity.class);
        i.putExtra("ARG_REQUEST_CODE", resultCode);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        origin.startActivityForResult(i, resultCode);
    }

    /**
     * Builds the same intent as startForResult but does not launch it, so the caller launches it.
     */
    public static Intent createIntent(final Activity origin, final int resultCode) {
        final Intent i = new Intent(origin, LoginActivity.class);
        i.putExtra("ARG_REQUEST_CODE", resultCode);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.sendScreenView(this, "Login");

        getWindow().setBackgroundDrawableResource(R.drawable.bg_login);

        // The request code is read first because the Facebook and registration flows set up below
        // pass it on.
        readRequestCode();
        setupIcons();
        setupFacebookLogin();
        setupPasswordListener();
        clearEmailFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the Facebook request is tracked here; nothing in this class cancels a LoginTask
        // that is still running.
        CallCanceller.cancelAll(loginCall);
    }

    /**
     * Action when return is pressed.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter key (only when an event is supplied) or the keyboard's Done action
        // submits the form. Returning false leaves the action unconsumed, so the system's default
        // handling still applies.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            onLoginPressed();
        }

        return false;
    }

    private void readRequestCode() {
        // 452 is the fallback when the extra is absent, for example after start().
        requestCode = getIntent().getIntExtra("ARG_REQUEST_CODE", 452);
    }

    private void setupIcons() {
        // The email icon is set on the absolute left side, while the password icon below uses the
        // relative start side. Both use the same tint.
        mEdtEmail.setCompoundDrawablesWithIntrinsicBounds(
                DrawableUtils.getTintedDrawable(this, R.drawable.ic_filled_email, R.color.login_accent_edit_text),
                null, null, null);

        mEdtPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableUtils.getTintedDrawable(this, R.drawable.ic_filled_lock, R.color.login_accent_edit_text),
                null, null, null);
    }

    private void setupFacebookLogin() {
        // This manager must exist before the Facebook button is used, because onActivityResult
        // passes results to it.
        callbackManager = CallbackManager.Factory.create();

        // Registered on the LoginManager singleton. onLoginFacebookPressed starts the SDK flow,
        // and its outcome arrives here through callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only a screen that is still attached stores the token and starts the server
                // login; otherwise the result is dropped.
                if (!isDetached()) {
                    accessToken = loginResult.getAccessToken();
                    performFacebookLogin();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling only writes a debug log; the user sees no message.
                Log.d("LoginActivity", "Login Cancelado.");
            }

            @Override
            public void onError(FacebookException exception) {
                // An SDK failure shows a toast and does not start a server call.
                ToastUtils.show(getBaseContext(), R.string.login_msg_error_searching_fb_information);
            }
        });
    }

    /**
     * Exchanges the Facebook token for an app session. A 2xx response with a body stores the
     * session and calls onDismiss. A 401 response that carries additional data opens registration.
     * Every other outcome shows an error toast.
     */
    private void performFacebookLogin() {
        // Exibe a barra de progresso
        showProgress(getString(R.string.login_text_performing_login));

        // Reads accessToken.getToken(), so this must only run after the Facebook onSuccess
        // callback has set the token.
        loginCall = ApiClient.createService(VelreRixApi.class).makeLoginFacebook(new LoginFacebookRequest(accessToken.getToken()));
        loginCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<BasicUserPerson>() {
            @Override
            public void onError(Call<BasicUserPerson> call, Throwable t) {
                // An UnknownHostException is shown as the no-internet message; any other Throwable
                // gets the generic network message.
                if (!LoginActivity.this.isDetached()) {
                    dismissProgress();

                    String message = getString(t instanceof UnknownHostException
                            ? R.string.error_internet_unavailable
                            : R.string.error_internet_generic);

                    ToastUtils.showMessage(LoginActivity.this, message);
                }
            }

            @Override
            public void onSuccess(Call<BasicUserPerson> call, Response<BasicUserPerson> response) {
                // O login foi (possivelmente) bem-sucedido, porém, vamos considerar apenas se a resposta foi positiva.
                if (response.isSuccessful() && response.body() != null) {
                    // Lê o token de autorização do cabeçalho da requisicao.
                    String authHeader = response.headers().get("Authorization");

                    // The user and header are stored before onDismiss navigates away, so the next
                    // screen already finds the session.
                    SessionManager mgr = SessionManager.getInstance();

                    // Armazena o usuário.
                    BasicUserPerson user = response.body();
                    mgr.saveUser(user);

                    // Armazena o header.
                    mgr.saveString("PREFERENCES_AUTHORIZATION_KEY", authHeader);

                    // Fire login success event.
                    EventBus.getDefault().post(new EmptyHolders().new OneSignalIdUpdate());

                    // Procede com o login.
                    onDismiss();
                } else {
                    // Caso o erro seja 401, vamos obter dados adicionais.
                    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // The progress indicator is closed here because the branch below may leave
                        // for RegisterActivity and return before reaching the toast.
                        dismissProgress();

                        // A 401 whose error body parses and includes an additional block opens
                        // RegisterActivity with that email and name, plus the Facebook token and
                        // requestCode. A 401 without that block falls through to the toast, like
                        // any other error.
                        LoginFacebookResponseError responseError = ErrorResponses.parseErrorBody(response, LoginFacebookResponseError.class);

                        if (responseError != null && responseError.getAdditional() != null) {
                            LoginFacebookAdditional additional = responseError.getAdditional();

                            RegisterActivity.startComplementLoginFacebook(LoginActivity.this, additional.getEmail(), additional.getName(), accessToken.getToken(), requestCode);
                            return;
                        }
                    } else {
                        dismissProgress();
                    }

                    // The toast text comes from the parsed error body, with the generic Facebook
                    // error string passed in as the fallback.
                    Message message = ErrorResponses.parseErrorOrDefault(response, getString(R.string.login_msg_fb_generic_error));

                    ToastUtils.showMessage(LoginActivity.this, message.getError().getMessage());
                }
            }
        }, this));
    }

    private void setupPasswordListener() {
        // Enter or Done on the password field goes through onEditorAction and submits the form,
        // just as the login button does.
        mEdtPassword.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    private void clearEmailFocus() {
        mEdtEmail.clearFocus();
    }

    /**
     * Valida um formulário de edição.
     *
     * @return <code>true</code> em caso de sucesso ou <code>false</code>
     * em caso de falha.
     */
    private boolean validateForm() {

        int errorMessageId = 0;

        // Both fields being blank gets its own message, checked before the single-field checks.
        if (StringUtils.isBlank(mEdtEmail.getText().toString()) && StringUtils.isBlank(mEdtPassword.getText().toString())) {
            errorMessageId = R.string.login_warn_empty_fields;
        } else if (StringUtils.isBlank(mEdtEmail.getText().toString())) {
            errorMessageId = R.string.login_warn_email_required;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mEdtEmail.getText().toString()).matches()) {
            errorMessageId = R.string.login_warn_email_invalid;
        } else if (StringUtils.isBlank(mEdtPassword.getText().toString())) {
            errorMessageId = R.string.login_warn_password_required;
        } else if (mEdtPassword.getText().length() < 3) {
            errorMessageId = R.string.login_warn_password_min_length;
        }

        if (errorMessageId != 0) {
            // Exibe a mensagem de erro
            ToastUtils.showMessage(LoginActivity.this, errorMessageId);

            // Mensagem de erro encontrada, retornamos a <strong>false</strong>!
            return false;
        }

        // O formulário foi validado com sucesso.
        return true;
    }

    /**
     * Dismiss-only handler for the OK button of the email-validation dialog in onActivityResult.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The annotation has no id; the binding class wires this to login_btn_do_login. onEditorAction
     * also calls it directly.
     */
    @OnClick
    public void onLoginPressed() {
        // Valida o formulário
        if (!validateForm()) {
            return;
        }

        // Oculta o teclado virtual
        KeyboardUtils.hideKeyboard(LoginActivity.this);

        // Exibe a barra de progresso
        showProgress(getString(R.string.login_text_performing_login));

        // LoginTask receives this activity together with the typed credentials. The progress shown
        // above is closed by whichever of onItemSelected, onPersonSelected or onDismiss runs.
        new LoginTask(LoginActivity.this, mEdtEmail.getText().toString(), mEdtPassword.getText().toString()).execute();
    }

    @OnClick
    public void onLoginFacebookPressed() {
        LoginManager loginManager = LoginManager.getInstance();
        // Logging out of the SDK first drops any cached Facebook session, so each press starts a
        // new login that asks for public_profile and email.
        loginManager.logOut();
        loginManager.logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @OnClick
    public void onForgotPasswordPressed() {
        PasswordRecoveryActivity.start(LoginActivity.this);
    }

    @OnClick
    public void onRegisterPressed() {
        // requestCode is passed on so results from registration can be matched in
        // onActivityResult, which only reacts to that same code.
        RegisterActivity.startRegister(LoginActivity.this, requestCode);
    }

    /**
     * The requestCode parameter shadows the field and is not used. The id argument itself becomes
     * the toast text.
     */
    @Override
    public void onItemSelected(int requestCode, String id) {
        // Oculta a barra de progresso
        dismissProgress();

        ToastUtils.showMessage(LoginActivity.this, id);
    }

    /**
     * The chosen person and id go to RegisterActivity together with requestCode, and the login is
     * completed there.
     */
    @Override
    public void onPersonSelected(BasicUserPerson person, String personId) {
        dismissProgress();

        // Caso tenha dado tudo certo, complementa o login.
        RegisterActivity.startComplementLogin(LoginActivity.this, person, personId, requestCode);
    }

    /**
     * Posts the banner-cache event and closes the progress indicator. With requestCode 452 it
     * opens HomeActivity and does not finish this screen. Any other code sets RESULT_OK and
     * finishes.
     */
    @Override
    public void onDismiss() {
        // Fire login completed event.
        EventBus.getDefault().post(new Holders().new BannerCacheRequest());

        // Oculta a barra de progresso
        dismissProgress();

        // Caso seja a main activity, vamos para a home do app.
        if (requestCode == 452) {
            HomeActivity.start(LoginActivity.this);
        } else {
            // Caso contráio vamos definir que o parent activity encontrou sucesso.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the Facebook CallbackManager first; the request-code check
        // below then runs on the same result.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // The parameter requestCode shadows the field, so this.requestCode is needed to compare
        // against the code this screen was opened with.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // When the child reports that the email still needs validating, the form is filled
            // with the returned email and password and a dialog explains the next step. The screen
            // stays open so the user can log in afterwards.
            if (data != null && data.getBooleanExtra("PARAM_NEED_VALIDATE_EMAIL", false)) {
                mEdtEmail.setText(data.getStringExtra("PARAM_EMAIL"));
                mEdtPassword.setText(data.getStringExtra("PARAM_PASSWORD"));
                DialogHelper.createNegativeDialog(this,
                        getString(R.string.label_success),
                        getString(R.string.login_msg_validation_email),
                        (dialog, which) -> dismissDialog(dialog, which),
                        getString(R.string.label_ok)).show();
            } else {
                // Any other successful child result is passed up to this activity's caller as a
                // finished login.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
