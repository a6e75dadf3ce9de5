/*
 * Looks up a library's version string from a classpath properties resource named after it, through
 * one shared instance.
 */
package versioning;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class VersionLookup {

    public static final VersionLookup shared = new VersionLookup();

    public String find(String libraryName) {
        Properties properties = new Properties();
        try (InputStream in = VersionLookup.class.getResourceAsStream("/" + libraryName + ".properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException ignored) {
        }
        // An absent resource or a read failure leaves the properties empty, giving UNKNOWN.
        return properties.getProperty("version", "UNKNOWN");
    }
}
