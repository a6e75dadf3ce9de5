package json;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Bundle of JSON encoding settings: two maps of encoders keyed by class, a fallback function, and
 * whether null map values are dropped. HttpBackend builds one.
 */
public final class JsonEncoderConfig {
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final Function1 fallback;
    public final boolean skipNulls;

    public JsonEncoderConfig(Map objectEncoders, Map valueEncoders, Function1 fallback, boolean skipNulls) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
        this.skipNulls = skipNulls;
    }
}
