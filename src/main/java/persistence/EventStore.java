package persistence;

/**
 * Marker interface for event storage, implemented by Store.
 */
public interface EventStore {
}
