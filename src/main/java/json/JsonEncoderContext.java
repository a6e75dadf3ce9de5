package json;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import encoding.EncodeException;
import functions.Transform;

public final class JsonEncoderContext {
    public final Writer writer;
    private final Map objectEncoders;
    private final Map valueEncoders;
    private final Transform fallback;
    private final boolean skipNulls;

    public JsonEncoderContext(Writer writer, Map objectEncoders, Map valueEncoders, Transform fallback, boolean skipNulls) {
        this.writer = writer;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
        this.skipNulls = skipNulls;
    }

    public JsonEncoderContext write(Object value) throws IOException {
        Transform encoder = (Transform) objectEncoders.getOrDefault(value.getClass(), valueEncoders.getOrDefault(value.getClass(), fallback));
        if (encoder == null) {
            throw new EncodeException("No encoder for " + value.getClass().getName());
        }
        Object encoded = encoder.apply(value);
        if (skipNulls && encoded instanceof Map) {
            encoded = new LinkedHashMap((Map) encoded);
            ((Map) encoded).values().removeIf(Objects::isNull);
        }
        writer.write(String.valueOf(JSONObject.wrap(encoded)));
        return this;
    }

    public void finish() throws IOException {
        writer.flush();
    }
}
