package br.com.velrerix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.velrerix.AppTest;
import br.com.velrerix.callbacks.UserSelectionListener;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.UpdateBasicUserPersonRequest;
import br.com.velrerix.tasks.LoginTask;
import br.com.velrerix.utils.SessionManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * The account rules of the server, through the app's own client code.
 */
public class ServerAccountsTest extends AppTest {

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        AtomicReference<String> refused = new AtomicReference<>();
        new LoginTask(new UserSelectionListener() {
            @Override
            public void onItemSelected(int code, String message) {
                refused.set(message);
            }

            @Override
            public void onPersonSelected(BasicUserPerson user, String key) {
            }

            @Override
            public void onDismiss() {
            }
        }, "ana@example.com", "errada").execute();

        waitUntil(() -> refused.get() != null);
        assertNull(SessionManager.getInstance().getLoggedPerson());
    }

    @Test
    public void patchedPersonIsReadBack() throws Exception {
        signIn("ana@example.com", "senha123");
        BasicUserPerson person = SessionManager.getInstance().getLoggedPerson();
        VelreRixApi api = ApiClient.createService(VelreRixApi.class);

        UpdateBasicUserPersonRequest update = new UpdateBasicUserPersonRequest(null, "(11) 95555-0101", null, null, null, null);
        assertEquals(200, api.updateUser(person.getId(), update).execute().code());

        String key = SessionManager.getInstance().getPreference("PREFERENCES_AUTHORIZATION_KEY");
        assertEquals("(11) 95555-0101", api.getBasicUserPersonDetail(key, person.getId()).execute().body().getMobilePhone());
    }
}
