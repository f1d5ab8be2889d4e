// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.extraction;

public final class FileFormats {

    public static String applicationXml() {
        return "application/xml";
    }
}
