/*
 * Acts as both a failure listener and a one-argument function, and reads its three constructor
 * objects differently in each role. As a failure listener they are a bitmap, a detector and a
 * channel reply. As a function they are a store, a map of counts per source, and a builder. On
 * failure it releases the image and the detector, then replies with an error. As a function it
 * folds cursor rows into drop counts per source and copies them into the builder. It then returns
 * a snapshot whose window runs from the last upload to now.
 */
package app.handlers;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;

import java.util.EnumMap;
import java.util.Map;

import channel.Reply;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import metrics.DropReason;
import metrics.MetricsSnapshot;
import persistence.Store;
import support.ChannelBuilder;
import tasks.FailureListener;
import textrecognition.Detector;

/** Type 0 answers a failed recognition; type 4 reads the drop counts. */
public final class MultiCallback implements FailureListener, Function1 {
    /**
     * Which cast applies depends on the interface method called: Bitmap or Store here, Detector or
     * map next, Reply or ChannelBuilder last.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiCallback(Object first, Object second, Object third, int type) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onFailure(Exception exc) {
        ((Bitmap) first).recycle();
        ((Detector) second).close();
        ((Reply) third).error("recognition_failed", exc.getMessage(), null);
    }

    @Override
    public Object invoke(Object obj) {
        Store store = (Store) first;
        Map<String, Map> bySource = (Map) second;
        ChannelBuilder builder = (ChannelBuilder) third;
        // Rows are expected as (log source, drop reason ordinal, dropped count).
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            // Each source gets an EnumMap on its first row, and a later row with the same source
            // and reason overwrites it. For example, rows ("a",0,5) and ("a",0,7) leave
            // a={MESSAGE_TOO_OLD=7}. An ordinal outside DropReason throws
            // ArrayIndexOutOfBoundsException.
            Map drops = bySource.computeIfAbsent(cursor.getString(0), source -> new EnumMap(DropReason.class));
            drops.put(DropReason.values()[cursor.getInt(1)], cursor.getLong(2));
        }
        // builder.entries must already hold a list; the no-argument ChannelBuilder constructor
        // leaves it null.
        bySource.forEach((source, drops) -> builder.entries.add(new Pair(source, drops)));
        // Reads the first column of the first row; onCreate seeds that table with one row.
        long lastUpload = DatabaseUtils.longForQuery(store.getDatabase(), "SELECT last_metrics_upload_ms FROM global_log_event_state", null);
        // Window is [last upload ms, current clock ms].
        builder.window = new long[] {lastUpload, store.clock.now()};
        return new MetricsSnapshot((long[]) builder.window, builder.entries);
    }
}
