package config;

/**
 * Immutable wrapper for one int value, set once at construction.
 */
public final class Config {
    public final int value;

    public Config(int value) {
        this.value = value;
    }
}
