/*
 * Runnable that writes one debug line for a logged event. It finds the EventType whose code equals
 * the envelope's type, then logs that type with the image facts, the logger's library name and the
 * version.
 */
package billing;

import io.flutter.plugin.editing.h_2;
import telemetry.EventLogger;
import telemetry.EventType;
import telemetry.ImageInfo;
import telemetry.Logs;

public final class LogTask implements Runnable {
    public final EventLogger logger;
    public final h_2 event;
    public final String version;

    public LogTask(EventLogger logger, h_2 event, String version) {
        this.logger = logger;
        this.event = event;
        this.version = version;
    }

    @Override
    public void run() {
        // Scans every EventType, so no match logs nothing; the envelope's extra must be an
        // ImageInfo, or the cast throws.
        for (EventType type : EventType.values()) {
            if (type.code == event.envelope.type) {
                Logs.debug("LogTask", "%s", type + " " + ((ImageInfo) event.envelope.extra).facts + " library=" + logger.libraryName + " version=" + version);
            }
        }
    }
}
