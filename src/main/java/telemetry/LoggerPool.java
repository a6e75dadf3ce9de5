package telemetry;

import caching.Cache;

public final class LoggerPool {

    /**
     * Shared mutable Cache slot that is null until something assigns it.
     */
    public static Cache cache;
}
