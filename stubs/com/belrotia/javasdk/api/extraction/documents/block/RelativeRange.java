// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.extraction.documents.block;

public interface RelativeRange extends Range {
}
