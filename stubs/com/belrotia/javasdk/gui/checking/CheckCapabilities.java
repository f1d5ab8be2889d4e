// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.checking;

public final class CheckCapabilities {

    private final boolean useHardExclusion;

    public CheckCapabilities(boolean useHardExclusion) {
        this.useHardExclusion = useHardExclusion;
    }

    public boolean isUseHardExclusion() {
        return useHardExclusion;
    }
}
