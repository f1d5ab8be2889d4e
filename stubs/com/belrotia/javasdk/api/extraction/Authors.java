// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.extraction;

public final class Authors {

    public static String newAuthor(String name) {
        return name == null ? "" : name;
    }
}
