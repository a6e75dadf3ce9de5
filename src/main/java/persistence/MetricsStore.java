package persistence;

/**
 * Marker interface for metrics storage, also implemented by Store.
 */
public interface MetricsStore {
}
