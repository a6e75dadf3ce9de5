/*
 * Sets up JSON encoding for upload requests: a BatchedRequest becomes an object with source and
 * events fields, and null fields are dropped. The read timeout is stored for callers.
 */
package transport;

import java.util.HashMap;
import java.util.LinkedHashMap;

import json.JsonEncoderConfig;
import kotlin.jvm.functions.Function1;
import logs.BatchedRequest;
import tasks.Config;

public final class HttpBackend {
    public final int readTimeout;
    public final Config encoder = new Config();

    public HttpBackend(int readTimeout) {
        this.readTimeout = readTimeout;
        HashMap objectEncoders = new HashMap();
        objectEncoders.put(BatchedRequest.class, (Function1) obj -> {
            BatchedRequest request = (BatchedRequest) obj;
            // LinkedHashMap keeps source ahead of events in the written JSON.
            LinkedHashMap fields = new LinkedHashMap();
            fields.put("source", request.source);
            fields.put("events", request.events);
            return fields;
        });
        // There is no fallback, so writing any class other than BatchedRequest throws
        // EncodeException; skipNulls drops a null source.
        encoder.value = new JsonEncoderConfig(objectEncoders, new HashMap(), null, true);
    }
}
