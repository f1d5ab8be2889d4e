// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.extraction.documents.block;

/** Offsets from begin (inclusive) to end (exclusive). */
public interface Range {

    int getBegin();

    int getEnd();

    int getLength();
}
