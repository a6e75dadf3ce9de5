package persistence;

/**
 * Time source in milliseconds; the clock field on Store can be replaced.
 */
public interface Clock {

    long now();
}
