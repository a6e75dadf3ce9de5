package logs;

import java.util.List;

/**
 * One upload batch: a transport name and its event payloads, which Scheduler adds in _id order.
 */
public final class BatchedRequest {
    public final String source;
    public final List events;

    public BatchedRequest(String source, List events) {
        this.source = source;
        this.events = events;
    }
}
