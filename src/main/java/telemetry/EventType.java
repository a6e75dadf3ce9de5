package telemetry;

/**
 * Event kinds with numeric codes that LogTask compares with the envelope type.
 */
public enum EventType {
    INPUT_IMAGE_CONSTRUCTION(24);

    public final int code;

    EventType(int code) {
        this.code = code;
    }
}
