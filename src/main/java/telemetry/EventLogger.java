/*
 * Logger state for the text recognition library; construction starts a VersionLookup on the shared
 * pool, and its answer completes versionTask asynchronously.
 */
package telemetry;

import java.util.HashMap;

import mlcommon.SharedExecutor;
import tasks.Task;
import versioning.VersionLookup;

public final class EventLogger {
    public final String libraryName = "text-recognition";
    public final HashMap lastLogged = new HashMap();
    public final Task versionTask = new Task();

    public EventLogger() {
        SharedExecutor.INSTANCE.execute(() -> versionTask.setResult(VersionLookup.shared.find(libraryName)));
    }
}
