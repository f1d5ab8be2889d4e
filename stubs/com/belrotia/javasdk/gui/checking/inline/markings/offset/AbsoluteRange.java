// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.checking.inline.markings.offset;

/** Offsets in the editor's document; the end is exclusive. */
public interface AbsoluteRange {

    int getBegin();

    int getEnd();
}
