package billingapi;

import java.util.List;

/**
 * Pairs an untyped status with a list; both are kept as given.
 */
public final class ListResult {
    public final Object status;
    public final List list;

    public ListResult(Object status, List list) {
        this.status = status;
        this.list = list;
    }
}
