// Stand-in for the oXygen SDK: what the plug-in calls, and members marked "Host side:" that the stand-in host uses.
package ro.sync.exml.workspace.api.util;

import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/** XML utilities of the host. */
public class XMLUtilAccess {

    private static final int TIMEOUT_MILLIS = 3000;

    /**
     * Resolves a system id that names a readable file or a URL to its bytes; any other entity counts as
     * empty, so that a document with an unknown DTD still parses.
     */
    public EntityResolver getEntityResolver() {
        return new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                byte[] bytes = new byte[0];
                if (systemId != null) {
                    try {
                        bytes = read(systemId);
                    } catch (IOException e) {
                        // unknown entity: empty
                    }
                }
                return new InputSource(new ByteArrayInputStream(bytes));
            }
        };
    }

    /** Host side: the URL of a system id, a readable file, else a URL, else a file that may not exist. */
    public static URL locate(String systemId) throws MalformedURLException {
        File file = new File(systemId);
        try {
            return file.canRead() ? file.toURI().toURL() : new URL(systemId);
        } catch (MalformedURLException e) {
            return file.toURI().toURL();
        }
    }

    private static byte[] read(String systemId) throws IOException {
        URLConnection connection = locate(systemId).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try (InputStream in = connection.getInputStream()) {
            return ByteStreams.toByteArray(in);
        }
    }
}
