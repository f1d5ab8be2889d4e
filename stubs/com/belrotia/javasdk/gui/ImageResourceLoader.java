// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui;

import java.net.URL;

public interface ImageResourceLoader {

    URL getImageUrl(Images image);
}
