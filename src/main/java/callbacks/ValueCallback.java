package callbacks;

/**
 * One-method callback that accepts a single untyped result.
 */
public interface ValueCallback {

    void apply(Object result);
}
