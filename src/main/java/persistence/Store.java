/*
 * SQLite helper for the event database. It creates the events, dropped-count and upload-state
 * tables. It also offers cursor and transaction wrappers that clean up whether the callback
 * succeeds or throws. Dropped counts accumulate per source and reason. The clock field supplies
 * timestamps, including the first last-upload time.
 */
package persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.functions.Function1;
import metrics.DropReason;

public final class Store extends SQLiteOpenHelper implements EventStore, MetricsStore {
    /**
     * onCreate reads this clock, so any replacement must be set before the database is first
     * opened.
     */
    public Clock clock = System::currentTimeMillis;
    public final Settings config;

    public Store(Context context, long cleanUpAge) {
        // Schema version 1 with an empty onUpgrade; raising the version without filling in
        // onUpgrade leaves the existing tables as they are.
        super(context, "events.db", null, 1);
        this.config = new Settings(cleanUpAge);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, transport_name TEXT, timestamp_ms INTEGER, payload TEXT)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)");
        // Seeds the single state row, so reads of last_metrics_upload_ms find a value and the
        // first window starts at creation time.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {clock.now()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        // The first call opens or creates the database, and SQLiteOpenHelper returns that same
        // open database on later calls.
        return getWritableDatabase();
    }

    /**
     * Closes the cursor whether transform returns or throws.
     */
    public static Object withCursor(Cursor cursor, Function1 transform) {
        try {
            return transform.invoke(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * The transaction is marked successful only if transform returns; if it throws, endTransaction
     * rolls the changes back.
     */
    public Object inTransaction(Function1 transform) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = transform.invoke(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public void recordDropped(int count, DropReason reason, String source) {
        // Upsert on (log_source, reason): a first drop of 3 inserts 3, and a later drop of 2 for
        // the same pair makes 5. The reason is stored by ordinal.
        getDatabase().execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?) ON CONFLICT (log_source, reason) DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
                new Object[] {source, reason.ordinal(), count});
    }

    /**
     * Holds the clean-up age passed to Store's constructor.
     */
    public static final class Settings {
        public final long cleanUpAge;

        public Settings(long cleanUpAge) {
            this.cleanUpAge = cleanUpAge;
        }
    }
}
