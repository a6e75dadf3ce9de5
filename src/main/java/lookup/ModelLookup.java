package lookup;

import java.util.Map;

/**
 * Maps a tag to a model name, so latin gives eng; unknown tags pass through unchanged.
 */
public final class ModelLookup {

    private static final Map<String, String> LANGUAGES = Map.of("latin", "eng");

    public static String resolve(String tag) {
        return LANGUAGES.getOrDefault(tag, tag);
    }
}
