package options;

import api.Options;

/**
 * Every instance has the tag latin, so all instances compare equal and hash alike and act as one
 * map key.
 */
public final class RecognizerOptions implements Options {

    public String tag() {
        return "latin";
    }

    @Override
    public boolean equals(Object that) {
        return that instanceof RecognizerOptions && tag().equals(((RecognizerOptions) that).tag());
    }

    @Override
    public int hashCode() {
        return tag().hashCode();
    }
}
