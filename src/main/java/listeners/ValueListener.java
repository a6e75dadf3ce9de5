package listeners;

/**
 * Listener that receives one untyped result value through apply.
 */
public interface ValueListener {

    void apply(Object result);
}
