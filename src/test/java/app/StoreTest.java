/*
 * Robolectric tests of Store's events table under a settable clock and a local HTTP server. events
 * seeds four rows at clock 500 and moves the clock to 1_000_000; MultiTaskHandler types 8, 7 and 9
 * then purge, snapshot and reset drop counts, while type 0 starts an upload through Scheduler and
 * HttpBackend to the server, which records each request.
 */
package app;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.*;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import app.handlers.MultiTaskHandler;
import common.Envelope;
import json.JsonEncoderConfig;
import logs.BatchedRequest;
import metrics.MetricsSnapshot;
import persistence.Store;
import transport.*;
import upload.*;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private final List<String> requests = new Vector<>();
    private final Store store = new Store(RuntimeEnvironment.getApplication(), 600_000);

    private void events() {
        store.clock = () -> 500;
        // Three rows for a and one for b, with two a rows on either side of the 400_000 cutoff.
        for (Object[] row : new Object[][] {{"a", 100}, {"a", 399_999}, {"a", 400_000}, {"b", 1}}) {
            store.getDatabase().execSQL("INSERT INTO events (transport_name, timestamp_ms, payload) VALUES (?, ?, 'e')", row);
        }
        store.clock = () -> 1_000_000;
    }

    /** Answers with these codes in turn; records each request's key and body. */
    private URL server(int... codes) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records the api key header, null when absent, followed by the gunzipped body.
            requests.add(exchange.getRequestHeaders().getFirst("X-Goog-Api-Key") + new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes()));
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1/moved");
            // Requests are counted after being added, so the nth request gets codes[n-1] and every
            // later one the last code.
            exchange.sendResponseHeaders(codes[Math.min(requests.size(), codes.length) - 1], 0);
            exchange.getResponseBody().write("{\"nextRequestWaitMillis\": 42}".getBytes());
            exchange.close();
        });
        server.start();
        return new URL("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Test
    public void purgesSnapshotsAndResetsDropCounts() {
        events();
        // With clock 1_000_000 and the 600_000 limit the cutoff is 400_000: rows at 100, 399_999
        // and 1 go, the one at exactly 400_000 stays.
        assertEquals(3, new MultiTaskHandler(8, store).call());
        assertEquals(1, DatabaseUtils.queryNumEntries(store.getDatabase(), "events"));
        MetricsSnapshot snapshot = (MetricsSnapshot) new MultiTaskHandler(7, store).call();
        assertArrayEquals(new long[] {500, 1_000_000}, snapshot.window);
        // The three purged rows are counted per source as MESSAGE_TOO_OLD.
        assertEquals("[(a, {MESSAGE_TOO_OLD=2}), (b, {MESSAGE_TOO_OLD=1})]", snapshot.entries.toString());
        new MultiTaskHandler(9, new Wrapper(store)).call();
        snapshot = (MetricsSnapshot) new MultiTaskHandler(7, store).call();
        assertTrue(snapshot.entries.isEmpty());
        // Resetting empties the counts and restarts the window at the current clock.
        assertArrayEquals(new long[] {1_000_000, 1_000_000}, snapshot.window);
    }

    @Test
    public void uploadsStoredEventsAndRetriesFailures() throws Exception {
        events();
        // The server fails the first request with 500 and accepts the rest.
        new MultiTaskHandler(0, new Holder(store, new Scheduler(store, new HttpBackend(1000), server(500, 200)))).call();
        // Polls for up to about 5 seconds, 100 times 50 ms, while uploads run in the background.
        for (int i = 0; i < 100 && DatabaseUtils.queryNumEntries(store.getDatabase(), "events") > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, DatabaseUtils.queryNumEntries(store.getDatabase(), "events"));
        // Two sources plus one retried failure make three requests.
        assertEquals(3, requests.size());
        assertTrue(requests.containsAll(List.of("null{\"source\":\"b\",\"events\":[\"e\"]}", "null{\"source\":\"a\",\"events\":[\"e\",\"e\",\"e\"]}")));
    }

    @Test
    public void sendRequestReportsEachOutcome() throws Exception {
        HttpBackend backend = new HttpBackend(1000);
        MultiTaskHandler handler = new MultiTaskHandler(0, backend);
        Envelope request = new Envelope(0, false);
        request.target = server(200, 302, 404);
        request.extra = "key";
        request.body = new BatchedRequest("s", List.of(1));
        BackendResponse ok = handler.sendRequest(request);
        assertEquals(List.of(200, 42L, "key{\"source\":\"s\",\"events\":[1]}"), List.of(ok.code, ok.waitMillis, requests.get(0)));
        request.extra = null;
        // The 302 reply's Location header becomes the redirect.
        assertEquals(new URL("http://127.0.0.1/moved"), handler.sendRequest(request).redirect);
        assertTrue(requests.get(1).startsWith("null"));
        BackendResponse missing = handler.sendRequest(request);
        // On 404 the 42 ms wait in the body is not reported.
        assertEquals(List.of(404, 0L), List.of(missing.code, missing.waitMillis));
        backend.encoder.value = new JsonEncoderConfig(Map.of(), Map.of(), null, true);
        // The server only sends 200, 302 and 404, so this 400 comes from the backend after the
        // encoder change.
        assertEquals(400, handler.sendRequest(request).code);
        request.target = new URL("http://127.0.0.1:1");
        // The failed connection to port 1 is reported as code 500.
        assertEquals(500, handler.sendRequest(request).code);
    }
}
