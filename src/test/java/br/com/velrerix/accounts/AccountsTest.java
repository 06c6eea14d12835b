/*
 * Drives the account flows end to end under Robolectric, against the server AppTest starts.
 * Screens are built either from the splash or directly, and fields are typed and buttons clicked.
 * Each outcome is read from one of three places: the Intent the screen starts next, the latest
 * toast or dialog, or the person and key SessionManager holds. The toast and confirm helpers clear
 * the toast record before clicking, so an earlier toast cannot end their wait. The church picker's
 * result is handed back to the form with receiveResult.
 */
package br.com.velrerix.accounts;

import static br.com.velrerix.StartAppTest.next;
import static br.com.velrerix.StartAppTest.open;
import static br.com.velrerix.StartAppTest.startFromSplash;
import static br.com.velrerix.StartAppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.AppTest;
import br.com.velrerix.StartAppTest;
import br.com.velrerix.activities.HomeActivity;
import br.com.velrerix.activities.LoginActivity;
import br.com.velrerix.activities.RegisterActivity;
import br.com.velrerix.activities.SplashActivity;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.models.RegisterBasicUser;
import br.com.velrerix.models.RegisterBasicUserRequest;
import br.com.velrerix.utils.SessionManager;

import com.facebook.login.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in, Facebook log-in, register, profile completion, password recovery and log out, from the
 * screens the app opens.
 */
public class AccountsTest extends AppTest {

    /**
     * Resets the token the Facebook login uses after each test, so a token set in one test cannot
     * log a person in during a later one.
     */
    @After
    public void noFacebookToken() {
        LoginManager.setStandInToken(null);
    }

    /**
     * Clearing first means the wait ends only on a toast raised by this click. If the click opens
     * a screen and shows no toast, waitUntil fails after ten seconds.
     */
    static String toast(View clicked) throws Exception {
        ShadowToast.reset();
        click(clicked);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A dialog must already be showing, because the positive button of the latest alert dialog is
     * pressed and the toast it causes is returned.
     */
    static String confirm() throws Exception {
        return toast(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Picks a church in the picker the form opens, then ticks the terms, which shows them. */
    static void pickChurchAndAcceptTerms(Activity form) throws Exception {
        // Tapping the church field starts the picker, and next waits until that Intent has been
        // recorded.
        click(form.findViewById(R.id.register_edt_your_group));
        Intent pick = next(form);
        Activity picker = open(pick);
        RecyclerView list = ((PowerfulRecyclerView) picker.findViewById(R.id.choose_tertiary_group_prv_churches)).getRecyclerView();
        // The churches come from the server, so the adapter is polled until it has rows before the
        // list is laid out.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // the visitors' group and hidden churches are not offered
        layout(list, 1600);
        // A height of 1600 px lays out every offered row, so the child count equals the number of
        // churches the picker shows.
        assertEquals(2, list.getChildCount());
        assertEquals("Igreja Central", text(list.getChildAt(0), R.id.item_choose_your_church_txt_name));
        // The tap makes the picker set its result Intent, which is then delivered to the form as
        // though the picker had returned.
        click(list.getChildAt(0));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Igreja Central", text(form, R.id.register_edt_your_group));

        // Ticking the box opens a dialog whose custom frame holds the WebView as its first child.
        // The test checks that this WebView loaded the terms page from the assets.
        click(form.findViewById(R.id.register_ckb_i_agree_with_terms));
        WebView terms = (WebView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
        assertEquals("file:///android_asset/html/termos.html", shadowOf(terms).getLastLoadedUrl());
    }

    @Test
    public void logInOpensHomeAndStaysLoggedInAfterARestart() throws Exception {
        // No session is stored yet, so the splash leads to the login screen.
        Activity login = startFromSplash();
        type(login, R.id.login_edt_email, "ana@example.com");
        type(login, R.id.login_edt_password, "senha123");
        click(login.findViewById(R.id.login_btn_do_login));

        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        // The key is stored in the form "ApiKey <user>:<key>", here "ApiKey ana:key-ana-1".
        assertEquals("ApiKey ana:key-ana-1", SessionManager.getInstance().getPreference("PREFERENCES_AUTHORIZATION_KEY"));

        SessionManager.init(RuntimeEnvironment.getApplication()); // a new process reads the stored session
        // With a session now stored, the splash goes straight to home, and the drawer header shows
        // the stored person's church.
        Activity home = startFromSplash();
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("Igreja Central", ((TextView) ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.user_church)).getText().toString());
    }

    @Test
    public void logInWarnsOfBadInputAndShowsTheServersError() throws Exception {
        // The screen is built without the splash because only validation and the server's reply
        // are checked.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.login_btn_do_login);

        // Each step checks the next rule in order: both fields empty, then an empty e-mail, then a
        // malformed e-mail, then a password under 3 characters, and finally a well-formed login
        // the server rejects.
        assertEquals("Preencha todos os campos.", toast(button));
        type(login, R.id.login_edt_password, "senha123");
        assertEquals("Informe o e-mail.", toast(button));
        type(login, R.id.login_edt_email, "ana@");
        assertEquals("E-mail inválido.", toast(button));
        type(login, R.id.login_edt_email, "ana@example.com");
        type(login, R.id.login_edt_password, "se");
        assertEquals("A senha deve ter ao menos 3 caracteres.", toast(button));
        type(login, R.id.login_edt_password, "errada");
        assertEquals("E-mail ou senha inválidos.", toast(button));
        // A rejected login stores no person and starts no screen.
        assertNull(SessionManager.getInstance().getLoggedPerson());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void personWithoutChurchCompletesTheProfileAndGoesHome() throws Exception {
        RegisterBasicUser user = new RegisterBasicUser("heitor@example.com", "Heitor", "Campos", "heitor@example.com");
        // The person is registered directly through the API before any screen opens. The login
        // below therefore leads to the register form in update mode, not to home.
        ApiClient.createService(VelreRixApi.class).makeRegisterBasicUser(new RegisterBasicUserRequest(null, "11955550000", null, null, "senha321", user, true)).execute();
        Activity login = startFromSplash();
        type(login, R.id.login_edt_email, "heitor@example.com");
        type(login, R.id.login_edt_password, "senha321");
        click(login.findViewById(R.id.login_btn_do_login));

        Activity form = open(next(login));
        assertEquals(RegisterActivity.class, form.getClass());
        // The form opens filled with the stored name, and its button reads "Atualizar" instead of
        // the register label.
        assertEquals("Heitor Campos", text(form, R.id.register_edt_name));
        assertEquals("Atualizar", text(form, R.id.register_btn_make_register));
        // the form asks for the e-mail and password again
        type(form, R.id.register_edt_email, "heitor@example.com");
        type(form, R.id.register_edt_password, "senha321");
        // Without a church the form refuses to send, before any request is made.
        assertEquals("Escolha sua igreja.", toast(form.findViewById(R.id.register_btn_make_register)));
        pickChurchAndAcceptTerms(form);
        click(form.findViewById(R.id.register_btn_make_register));

        assertEquals(HomeActivity.class.getName(), next(form).getComponent().getClassName());
        // After the update, the stored person carries the church picked in the picker.
        assertEquals("Igreja Central", SessionManager.getInstance().getLoggedPerson().getTertiaryGroup().getName());
    }

    @Test
    public void facebookLogInOpensHomeOrAsksForTheRest() throws Exception {
        Activity login = startFromSplash();
        // The token decides which account the Facebook click resolves to. This one belongs to a
        // registered person, so the click goes to home.
        LoginManager.setStandInToken("fb-token-ana");
        click(login.findViewById(R.id.login_btn_fb_login));
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("Ana Souza", SessionManager.getInstance().getLoggedPerson().getFullName());

        // The session is cleared so the next checks can show that a failed Facebook login stores
        // no one.
        SessionManager.getInstance().clearSession();
        // a token Facebook knows nothing of gets no home
        LoginManager.setStandInToken("fb-token-falso");
        assertEquals("Não foi possível entrar com o Facebook.", toast(login.findViewById(R.id.login_btn_fb_login)));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SessionManager.getInstance().getLoggedPerson());

        // This token belongs to a person with no account, so the register form opens filled from
        // Facebook. E-mail and password are hidden, leaving only phone, church and terms to fill.
        LoginManager.setStandInToken("fb-token-novo");
        click(login.findViewById(R.id.login_btn_fb_login));
        Activity form = open(next(login));
        assertEquals("Marcos Novo", text(form, R.id.register_edt_name));
        assertEquals(View.GONE, form.findViewById(R.id.register_edt_email).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.register_til_password).getVisibility());
        type(form, R.id.register_edt_phone, "11944440000");
        pickChurchAndAcceptTerms(form);
        click(form.findViewById(R.id.register_btn_make_register));

        assertEquals(HomeActivity.class.getName(), next(form).getComponent().getClassName());
        // The stored e-mail comes from the Facebook side, since the form never asked for one.
        assertEquals("novo@example.com", SessionManager.getInstance().getLoggedPerson().getUser().getEmail());
    }

    @Test
    public void registerAsksForEachFieldThenReturnsToLoginFilledIn() throws Exception {
        Activity login = startFromSplash();
        click(login.findViewById(R.id.login_view_container_sign_up));
        Intent toRegister = next(login);
        Activity form = open(toRegister);
        View send = form.findViewById(R.id.register_btn_make_register);

        // Missing fields are reported one per click in form order: name, phone, e-mail, password,
        // then a password under 6 characters (login only requires 3), then the church, then the
        // terms.
        assertEquals("Informe o nome.", toast(send));
        type(form, R.id.register_edt_name, "Elisa Prado");
        assertEquals("Informe o telefone.", toast(send));
        type(form, R.id.register_edt_phone, "11933330000");
        assertEquals("Informe o e-mail.", toast(send));
        type(form, R.id.register_edt_email, "elisa@example.com");
        assertEquals("Informe a senha.", toast(send));
        type(form, R.id.register_edt_password, "curta");
        assertEquals("A senha deve ter ao menos 6 caracteres.", toast(send));
        type(form, R.id.register_edt_password, "senha999");
        assertEquals("Escolha sua igreja.", toast(send));
        pickChurchAndAcceptTerms(form);
        // pickChurchAndAcceptTerms left the box ticked, so it is unticked here to reach the terms
        // rule and ticked again before sending.
        click(form.findViewById(R.id.register_ckb_i_agree_with_terms));
        assertEquals("Aceite os termos de uso.", toast(send));
        click(form.findViewById(R.id.register_ckb_i_agree_with_terms));
        click(send);

        // Sending finishes the form. Its result is handed to login, which fills in the e-mail and
        // password and shows the dialog about the validation e-mail.
        waitUntil(form::isFinishing);
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals("elisa@example.com", text(login, R.id.login_edt_email));
        assertEquals("senha999", text(login, R.id.login_edt_password));
        assertEquals("Enviamos um e-mail para validar seu cadastro.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // the account exists with the church picked: its log-in goes on to the home
        click(login.findViewById(R.id.login_btn_do_login));
        // The new account logs in with the filled-in fields and reaches home with the picked
        // church.
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("Igreja Central", SessionManager.getInstance().getLoggedPerson().getTertiaryGroup().getName());
    }

    @Test
    public void passwordRecoveryConfirmsThenSendsOrShowsTheServersError() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_txt_forgot_password));
        Activity recovery = open(next(login));
        View send = recovery.findViewById(R.id.password_recovery_btn_do_login);

        // A malformed e-mail is rejected locally. A well-formed one first asks for confirmation,
        // and confirm presses OK and returns the toast that follows.
        type(recovery, R.id.password_recovery_edt_email, "ninguem@");
        assertEquals("E-mail inválido.", toast(send));
        type(recovery, R.id.password_recovery_edt_email, "ninguem@example.com");
        click(send);
        assertEquals("Não há cadastro com este e-mail.", confirm());
        // An unknown e-mail leaves the screen open for another try, while a known one finishes it.
        assertFalse(recovery.isFinishing());
        type(recovery, R.id.password_recovery_edt_email, "ana@example.com");
        click(send);
        assertEquals("E-mail de recuperação enviado com sucesso.", confirm());
        assertTrue(recovery.isFinishing());
    }

    @Test
    public void exitFromTheDrawerLogsOutToLoginInANewTask() throws Exception {
        // signIn stores the person and key as the login screen would, so home can be built
        // directly.
        signIn("ana@example.com", "senha123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_exit, 0);

        Intent splash = next(home);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // a new task: Back cannot return to the home
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking keeps any other flags on the Intent from affecting the check.
        assertEquals(newTask, splash.getFlags() & newTask);
        assertNull(SessionManager.getInstance().getLoggedPerson());
        assertNull(SessionManager.getInstance().getPreference("PREFERENCES_AUTHORIZATION_KEY"));
        // With the session cleared, the splash leads to login again.
        assertEquals(LoginActivity.class, startFromSplash().getClass());
    }

    @Test
    public void homeLogsOutWhenTheStoredChurchIsInactive() throws Exception {
        // The expected toast shows that home checks the stored church while it is being created
        // and logs this person out.
        signIn("carla@example.com", "senha789");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // The toast is raised during setup, so it can be read without a click or a wait.
        assertEquals("Sua igreja está inativa. Você foi desconectado.", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(SessionManager.getInstance().getLoggedPerson());
    }
}
