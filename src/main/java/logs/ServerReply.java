/*
 * Parses a JSON response body into the wait time the server asks for before the next request.
 */
package logs;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerReply {
    public final long waitMillis;

    public ServerReply(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    public static ServerReply parse(BufferedReader reader) throws IOException {
        try {
            // Lines are joined without separators. A missing or non-numeric nextRequestWaitMillis
            // yields 0 through optLong. Malformed JSON is rethrown as an IOException, so callers
            // handle a single exception type.
            return new ServerReply(new JSONObject(reader.lines().collect(Collectors.joining())).optLong("nextRequestWaitMillis"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
