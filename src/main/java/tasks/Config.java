package tasks;

/**
 * Mutable single-value slot; used as a cancellation token, any non-null value means cancelled.
 */
public final class Config {
    public Object value;
}
