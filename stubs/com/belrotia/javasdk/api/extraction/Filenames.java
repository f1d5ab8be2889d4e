// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.extraction;

import java.net.URL;

public final class Filenames {

    public static FileName filenameFrom(URL url) {
        return new FileName(url.toExternalForm());
    }
}
