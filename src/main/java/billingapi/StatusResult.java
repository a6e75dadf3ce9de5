package billingapi;

/**
 * Pairs an untyped status with a text string, both kept as passed.
 */
public final class StatusResult {
    public final Object status;
    public final String text;

    public StatusResult(Object status, String text) {
        this.status = status;
        this.text = text;
    }
}
