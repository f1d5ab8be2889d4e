// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.extraction;

import com.belrotia.javasdk.api.extraction.documents.block.BlockDocumentBuilder;
import com.belrotia.javasdk.api.extraction.documents.block.Range;

public interface DocumentsFactory {

    <P extends Range> BlockDocumentBuilder<P> createBlockDocumentBuilder();
}
