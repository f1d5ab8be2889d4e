// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.checking;

import com.belrotia.javasdk.api.client.Flag;
import com.belrotia.javasdk.api.extraction.FileName;

import java.util.List;

/** Result of one check: the file, whether it was complete, and the flags found. */
public final class CheckReport {

    private final FileName fileName;
    private final List<Flag> flags;
    private final boolean completeCheck;

    public CheckReport(FileName fileName, List<Flag> flags, boolean completeCheck) {
        this.fileName = fileName;
        this.flags = flags;
        this.completeCheck = completeCheck;
    }

    public FileName getFileName() {
        return fileName;
    }

    public List<Flag> getFlags() {
        return flags;
    }

    public boolean isCompleteCheck() {
        return completeCheck;
    }
}
