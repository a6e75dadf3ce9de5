package telemetry;

/**
 * Image format recorded in RequestBuilder; BITMAP is the only constant.
 */
public enum ImageFormat {
    BITMAP
}
