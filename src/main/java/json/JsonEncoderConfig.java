package json;

import java.util.Map;

import functions.Transform;

public final class JsonEncoderConfig {
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final Transform fallback;
    public final boolean skipNulls;

    public JsonEncoderConfig(Map objectEncoders, Map valueEncoders, Transform fallback, boolean skipNulls) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
        this.skipNulls = skipNulls;
    }
}
