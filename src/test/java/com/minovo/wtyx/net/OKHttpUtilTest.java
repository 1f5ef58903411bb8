/*
 * Sends each OKHttpUtil method to a LocalServer and checks both what the server logged and what
 * reached the callback. Each server log entry is the method, the path with its query, a space,
 * then the body. Every callback call is added to results, and a success off the main thread is
 * marked, so the expected list would then fail.
 */
package com.minovo.wtyx.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.minovo.wtyx.AppStart;
import com.minovo.wtyx.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OKHttpUtilTest {
    private final LocalServer server = new LocalServer();
    private final OKHttpUtil http = new OKHttpUtil();
    /**
     * Synchronized because callbacks may be added from threads other than the test's own.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());
    private final HttpRequestCallback callback = new HttpRequestCallback() {
        @Override
        public void onSuccess(String jsonString) {
            results.add("ok " + jsonString + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
        }

        @Override
        public void onFailure(String msg) {
            results.add("fail " + msg);
        }
    };

    /**
     * Declared because the LocalServer field initializer can throw a checked exception.
     */
    public OKHttpUtilTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Waits for the answer of the request just sent, so that the server sees them in order. */
    private void answered() throws InterruptedException {
        int expected = server.requests.size() + 1;
        AppStart.await(() -> results.size() == expected);
    }

    @Test
    public void eachMethodReachesTheServerWithItsBodyAndA200ReachesOnSuccess() throws Exception {
        server.answer("/goods", 200, "{\"ok\":1}");
        String url = server.url("/goods");
        // LinkedHashMap keeps page before size, so the logged path carries the query
        // page=2&size=10 in that order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("page", "2");
        params.put("size", "10");
        File photo = File.createTempFile("photo", ".jpg");
        Files.writeString(photo.toPath(), "jpeg bytes");

        http.get(url, params, null, false, callback);
        // Each call is awaited before the next one, so the server logs them in the order listed
        // below.
        answered();
        http.post(url, "{\"id\":1}", false, callback);
        answered();
        http.postForm(url, Map.of("name", "tea"), false, callback);
        answered();
        http.postFile(url, photo, false, callback);
        answered();
        http.put(url, params, null, false, callback);
        answered();
        http.putBody(url, "{\"id\":2}", null, false, callback);
        answered();
        http.delete(url, params, null, false, callback);
        answered();
        http.deleteBody(url, "{\"id\":3}", null, false, callback);
        answered();

        // GET, PUT and DELETE with params put them in the query and send an empty body, hence the
        // trailing space; postForm gives name=tea and postFile gives the file's text.
        assertEquals(List.of("GET /goods?page=2&size=10 ", "POST /goods {\"id\":1}", "POST /goods name=tea",
                "POST /goods jpeg bytes", "PUT /goods?page=2&size=10 ", "PUT /goods {\"id\":2}",
                "DELETE /goods?page=2&size=10 ", "DELETE /goods {\"id\":3}"), server.requests);
        assertEquals(Collections.nCopies(8, "ok {\"ok\":1}"), results);
    }

    @Test
    public void anotherStatusOrARefusedConnectionReachesOnFailure() throws Exception {
        // A 500 goes to onFailure with the response body as its message.
        server.answer("/goods", 500, "sold out");
        http.get(server.url("/goods"), false, callback);
        answered();
        assertEquals("fail sold out", results.get(0));

        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so the post is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        http.post("http://127.0.0.1:" + closedPort + "/goods", "{}", false, callback);
        AppStart.await(() -> results.size() == 2);
        // The refusal's message varies, so it only has to be non-empty after the fail prefix.
        assertTrue(results.get(1), results.get(1).startsWith("fail ") && results.get(1).length() > 5);
    }
}
