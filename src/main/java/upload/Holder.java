package upload;

import persistence.EventStore;

/**
 * Pairs an event store with the scheduler that uploads its events.
 */
public final class Holder {
    public final EventStore store;
    public final Scheduler scheduler;

    public Holder(EventStore store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
