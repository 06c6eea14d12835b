/*
 * Checks which headers the app's shared Retrofit client adds to a request. A loopback HTTP server
 * records the request headers and answers every path with an empty objects list. Each test stores
 * session values and then makes one call through a copy of the app client. That copy changes only
 * the base URL, so the app's own request setup still runs. The recorder is created before each
 * test and stopped after it.
 */
package br.com.velrerix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.velrerix.AppTest;
import br.com.velrerix.utils.SessionManager;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ApiClientTest extends AppTest {

    private HttpServer recorder;
    /**
     * The handler runs on the server's own thread, so the headers come back through an atomic
     * reference instead of a plain field.
     */
    private final AtomicReference<Headers> seen = new AtomicReference<>();

    @Before
    public void startRecorder() throws Exception {
        // Port 0 lets the system pick a free port, and recorder.getAddress() reports the port it
        // chose.
        recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            seen.set(exchange.getRequestHeaders());
            byte[] body = "{\"objects\":[]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        recorder.start();
    }

    @After
    public void stopRecorder() {
        recorder.stop(0);
    }

    private Headers callThroughAppClient() throws Exception {
        // newBuilder keeps the app instance's client and converters and swaps only the base URL,
        // so the recorder sees what the app would send.
        VelreRixApi api = ApiClient.getRetrofit().newBuilder()
                .baseUrl("http://127.0.0.1:" + recorder.getAddress().getPort() + "/")
                .build().create(VelreRixApi.class);
        // execute() is synchronous. The handler stores the headers before it sends its response,
        // so seen is already set when this returns.
        api.getTertiaryGroups().execute();
        return seen.get();
    }

    @Test
    public void storedKeyGoesAsAuthorizationAndHidesTheChurch() throws Exception {
        SessionManager.getInstance().saveString("PREFERENCES_TERTIARY_GROUP_ID", "7");
        SessionManager.getInstance().saveString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:key-ana-1");

        Headers headers = callThroughAppClient();

        assertEquals("ApiKey ana:key-ana-1", headers.getFirst("Authorization"));
        // Both the key and the group id are stored here, yet the group id is expected to be left
        // off once a key is present.
        assertNull(headers.getFirst("TertiaryGroup"));
        assertEquals("android", headers.getFirst("Channel"));
    }

    @Test
    public void withoutKeyTheChurchIsSent() throws Exception {
        SessionManager.getInstance().saveString("PREFERENCES_TERTIARY_GROUP_ID", "7");

        Headers headers = callThroughAppClient();

        assertNull(headers.getFirst("Authorization"));
        assertEquals("7", headers.getFirst("TertiaryGroup"));
    }
}
