package telemetry;

import logging.RequestBuilder;

/**
 * At construction, formats every RequestBuilder field into one facts string, for example
 * "format=BITMAP source=BITMAP bytes=0 width=640 ...".
 */
public final class ImageInfo {
    public final String facts;

    public ImageInfo(RequestBuilder image) {
        this.facts = String.format("format=%s source=%s bytes=%d width=%d height=%d durationMs=%d rotation=%d",
                image.format, image.source, image.byteCount, image.width, image.height, image.durationMs, image.rotation);
    }
}
