package mlcommon;

import caching.Cache;

/**
 * Cache of type 0, so every key maps to a RecognizerModel.
 */
public final class InstanceCache extends Cache {

    public InstanceCache() {
        super(0);
    }
}
