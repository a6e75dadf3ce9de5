package telemetry;

/**
 * Image origin recorded in RequestBuilder; BITMAP is the only constant.
 */
public enum ImageSource {
    BITMAP
}
