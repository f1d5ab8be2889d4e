// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.sessions.impl;

public interface MarkingStore {

    void hideAndStoreMarkings();

    void restoreMarkings();
}
