package auth;

/**
 * Callback interface that accepts a single untyped result via apply.
 */
public interface CredentialCallback {

    void apply(Object result);
}
