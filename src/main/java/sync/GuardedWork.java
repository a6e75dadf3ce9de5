package sync;

/**
 * Unit of work that returns one result through call and throws no checked exceptions.
 */
public interface GuardedWork {

    Object call();
}
