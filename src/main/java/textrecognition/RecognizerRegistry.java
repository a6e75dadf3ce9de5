package textrecognition;

import java.util.function.Supplier;

import mlcommon.InstanceCache;
import mlcommon.SharedExecutor;

/**
 * Holds a RecognizerModel cache keyed per instance and a provider that always returns the shared
 * cached thread pool.
 */
public final class RecognizerRegistry {
    public final InstanceCache cache = new InstanceCache();
    public final Executors executors = new Executors();

    public static final class Executors {
        public final Supplier provider = () -> SharedExecutor.INSTANCE;
    }
}
