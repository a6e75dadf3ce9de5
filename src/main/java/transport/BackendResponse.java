package transport;

import java.net.URL;

/**
 * HTTP outcome: status code, redirect URL, and the wait in milliseconds that the server requested.
 */
public final class BackendResponse {
    public final int code;
    public final URL redirect;
    public final long waitMillis;

    public BackendResponse(int code, URL redirect, long waitMillis) {
        this.code = code;
        this.redirect = redirect;
        this.waitMillis = waitMillis;
    }
}
