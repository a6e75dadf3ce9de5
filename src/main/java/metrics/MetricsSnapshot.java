package metrics;

import java.util.List;

/**
 * Time window [last upload ms, now ms] plus drop entries per source, as MultiCallback builds it.
 */
public final class MetricsSnapshot {


    public final long[] window;
    public final List entries;

    public MetricsSnapshot(long[] window, List entries) {
        this.window = window;
        this.entries = entries;
    }
}
