package io.flutter.plugin.editing;

import common.Envelope;

/**
 * Wraps a single Envelope; LogTask reads its type and extra fields.
 */
public final class h_2 {
    public final Envelope envelope;

    public h_2(Envelope envelope) {
        this.envelope = envelope;
    }
}
