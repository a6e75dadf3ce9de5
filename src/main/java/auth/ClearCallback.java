package auth;

/**
 * Callback that receives one untyped result object through apply.
 */
public interface ClearCallback {

    void apply(Object result);
}
