/*
 * Carries one MetricsStore in a public final field, fixed at construction.
 */
package upload;

import persistence.MetricsStore;

public final class Wrapper {
    public final MetricsStore store;

    public Wrapper(MetricsStore store) {
        this.store = store;
    }
}
