package telemetry;

/**
 * All instances are equal and share one hash, so any of them acts as the same key.
 */
public final class LoggerOptions {

    @Override
    public boolean equals(Object that) {
        return that instanceof LoggerOptions;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
