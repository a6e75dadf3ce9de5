package logging;

import telemetry.ImageFormat;
import telemetry.ImageSource;

/**
 * Mutable description of an input image and its timing; ImageInfo formats every field into its
 * facts string.
 */
public final class RequestBuilder {
    public ImageFormat format;
    public ImageSource source;
    public int byteCount;
    public int height;
    public int width;
    public long durationMs;
    public int rotation;
}
