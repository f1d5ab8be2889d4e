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
import java.util.function.Supplier;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/** XML utilities of the host. */
public class XMLUtilAccess {

    private static final int TIMEOUT_MILLIS = 3000;

    private final Supplier<URL> documentLocation;

    /** Host side: the supplier gives the location of the document being edited, null when there is none. */
    public XMLUtilAccess(Supplier<URL> documentLocation) {
        this.documentLocation = documentLocation;
    }

    /** The resolver of {@link #getEntityResolver(URL)} for the document being edited. */
    public EntityResolver getEntityResolver() {
        return getEntityResolver(documentLocation.get());
    }

    /**
     * Host side: resolves a system id, relative ones against the document's location, to the bytes of the file
     * or URL it names; any other entity counts as empty, so that a document with an unknown DTD still parses.
     */
    public EntityResolver getEntityResolver(final URL document) {
        return new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                byte[] bytes = new byte[0];
                if (systemId != null) {
                    try {
                        bytes = read(document, systemId);
                    } catch (IOException e) {
                        // unknown entity: empty
                    }
                }
                return new InputSource(new ByteArrayInputStream(bytes));
            }
        };
    }

    /**
     * Host side: the URL of a system id. Beside a document, a relative one is read from the document's folder;
     * else it names a readable file, else a URL, else a file that may not exist.
     */
    public static URL locate(URL document, String systemId) throws MalformedURLException {
        File file = new File(systemId);
        if (document != null && !file.isAbsolute()) {
            return new URL(document, systemId);
        }
        try {
            return file.canRead() ? file.toURI().toURL() : new URL(systemId);
        } catch (MalformedURLException e) {
            return file.toURI().toURL();
        }
    }

    private static byte[] read(URL document, String systemId) throws IOException {
        URLConnection connection = locate(document, systemId).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try (InputStream in = connection.getInputStream()) {
            return ByteStreams.toByteArray(in);
        }
    }
}
