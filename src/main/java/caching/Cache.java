/*
 * Creates one value per key lazily and keeps it: type 1 yields an EventLogger, and any other type
 * a RecognizerModel.
 */
package caching;

import java.util.HashMap;

import telemetry.EventLogger;
import textrecognition.RecognizerModel;

public class Cache {
    public final int type;
    private final HashMap values = new HashMap();

    public Cache(int type) {
        this.type = type;
    }

    /**
     * Synchronized, so threads asking for the same key share one instance; the first request for a
     * key creates the value, and later requests return it.
     */
    public synchronized Object get(Object key) {
        Object value = values.get(key);
        if (value == null) {
            value = type == 1 ? new EventLogger() : new RecognizerModel();
            values.put(key, value);
        }
        return value;
    }
}
