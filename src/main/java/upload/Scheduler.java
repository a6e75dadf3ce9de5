/*
 * Uploads stored events per transport name on the shared pool. It reads every row for a name,
 * posts them as one batch, deletes the sent rows when the status is 200, and otherwise retries. A
 * concurrent set of names keeps at most one unforced upload pending per name.
 */
package upload;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.handlers.MultiTaskHandler;
import common.Envelope;
import logs.BatchedRequest;
import mlcommon.SharedExecutor;
import persistence.Store;
import scheduling.Item;
import transport.HttpBackend;

public final class Scheduler {

    /**
     * Names with an upload queued or running; a name is added by schedule and removed after the
     * request, before the retry decision.
     */
    private final Set<String> waiting = ConcurrentHashMap.newKeySet();
    private final Store store;
    private final HttpBackend backend;
    private final URL url;

    public Scheduler(Store store, HttpBackend backend, URL url) {
        this.store = store;
        this.backend = backend;
        this.url = url;
    }

    public void schedule(Item item, int attempt, boolean force) {
        // add returns false for a name that is already waiting, so a second normal call is
        // dropped; force skips this check for retries.
        if (waiting.add(item.name) || force) {
            SharedExecutor.INSTANCE.execute(() -> upload(item, attempt));
        }
    }

    private void upload(Item item, int attempt) {
        SQLiteDatabase db = store.getDatabase();
        ArrayList events = new ArrayList();
        // Highest id read. Rows inserted after the query survive, because only ids up to this one
        // are deleted. With no rows it stays 0, and the delete matches nothing.
        long lastId = 0L;
        try (Cursor cursor = db.rawQuery("SELECT _id, payload FROM events WHERE transport_name = ? ORDER BY _id", new String[] {item.name})) {
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                events.add(cursor.getString(1));
            }
        }
        Envelope request = new Envelope(0, false);
        request.target = url;
        request.body = new BatchedRequest(item.name, events);
        int code;
        try {
            code = new MultiTaskHandler(0, backend).sendRequest(request).code;
        } catch (IOException e) {
            // An I/O failure is treated like a server error, so it leads to a retry.
            code = 500;
        }
        // Removed before any retry, so a normal schedule can queue this name again once the upload
        // ends.
        waiting.remove(item.name);
        // Any status other than 200 keeps the events in the table.
        if (code == 200) {
            db.delete("events", "transport_name = ? AND _id <= ?", new String[] {item.name, String.valueOf(lastId)});
        } else if (attempt < 3) {
            schedule(item, attempt + 1, true);
        }
    }
}
