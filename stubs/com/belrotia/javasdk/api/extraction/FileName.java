// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.extraction;

public final class FileName {

    private final String location;

    public FileName(String location) {
        this.location = location;
    }

    /** The last segment of the location, e.g. "a.xml" for "file:/tmp/a.xml". */
    public String getName() {
        return location.substring(location.lastIndexOf('/') + 1);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FileName && location.equals(((FileName) obj).location);
    }

    @Override
    public int hashCode() {
        return location.hashCode();
    }

    @Override
    public String toString() {
        return location;
    }
}
