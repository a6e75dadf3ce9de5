/*
 * Writes values as JSON text to a writer. For each value it picks an encoder function by class,
 * optionally drops null map entries, and renders the result with org.json's JSONObject.wrap. Calls
 * to write return this, so they can be chained, and finish flushes the writer after the last one.
 */
package json;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

import encoding.EncodeException;

public final class JsonEncoderContext {
    public final Writer writer;
    private final Map objectEncoders;
    private final Map valueEncoders;
    private final Function1 fallback;
    private final boolean skipNulls;

    public JsonEncoderContext(Writer writer, Map objectEncoders, Map valueEncoders, Function1 fallback, boolean skipNulls) {
        this.writer = writer;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
        this.skipNulls = skipNulls;
    }

    public JsonEncoderContext write(Object value) throws IOException {
        // Matches the exact runtime class only, with no superclass lookup. It tries objectEncoders
        // first, then valueEncoders, then fallback. A null value throws NullPointerException at
        // getClass.
        Function1 encoder = (Function1) objectEncoders.getOrDefault(value.getClass(), valueEncoders.getOrDefault(value.getClass(), fallback));
        if (encoder == null) {
            throw new EncodeException("No encoder for " + value.getClass().getName());
        }
        Object encoded = encoder.invoke(value);
        // Copies into a LinkedHashMap before removing nulls, so the encoder's own map is untouched
        // and key order is kept. For example, {source=a, events=null} writes {"source":"a"}.
        if (skipNulls && encoded instanceof Map) {
            encoded = new LinkedHashMap((Map) encoded);
            ((Map) encoded).values().removeIf(Objects::isNull);
        }
        // Writes have no separator between them, so two writes produce two JSON texts back to
        // back.
        writer.write(String.valueOf(JSONObject.wrap(encoded)));
        return this;
    }

    public void finish() throws IOException {
        writer.flush();
    }
}
