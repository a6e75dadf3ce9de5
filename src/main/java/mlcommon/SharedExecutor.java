package mlcommon;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SharedExecutor {

    /**
     * Cached pool that reuses idle threads and creates new ones on demand.
     */
    public static final Executor INSTANCE = Executors.newCachedThreadPool();
}
