/*
 * Represents options with every setting at its default. Equality looks only at the other object's
 * type, and hashing uses a fixed array, so neither varies between instances.
 */
package app.options;

import api.Options;
import util.Equality;

import java.util.Arrays;

/**
 * Options with every setting left at its default; all instances are equal.
 */
public final class DefaultOptions implements Options {

    /**
     * Shared instance that callers can reuse instead of constructing new ones.
     */
    public static final DefaultOptions INSTANCE = new DefaultOptions();

    @Override
    public boolean equals(Object that) {
        if (that == this) {
            return true;
        }

        if (!(that instanceof DefaultOptions)) {
            return false;
        }

        // Each comparison is null against null, so the result never depends on either object's
        // state.
        return Equality.equal(null, null)
                && Equality.equal(null, null)
                && Equality.equal(null, null)
                && Equality.equal(null, null)
                && Equality.equal(null, null);
    }

    @Override
    public int hashCode() {
        // Hashes a fixed array, so every instance gets the same value, which matches equals
        // ignoring instance state.
        return Arrays.hashCode(new Object[] {
                Boolean.FALSE,
                Boolean.FALSE,
                null,
                Boolean.FALSE,
                Boolean.FALSE,
                null,
                null,
                null,
                null
        });
    }
}
