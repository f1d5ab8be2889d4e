/*
 * Document offset range that also carries the selection scope it was built from.
 */
package com.belrotia.client.oXygen.extraction;

import com.belrotia.javasdk.api.extraction.documents.block.Range;
import com.belrotia.javasdk.gui.sessions.impl.SelectionScope;

public interface CheckRange extends Range {

    SelectionScope getSelectionScope();

}
