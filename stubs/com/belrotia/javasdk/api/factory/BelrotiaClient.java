// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.factory;

import com.belrotia.javasdk.api.client.Flag;
import com.belrotia.javasdk.api.extraction.TypedCheckInformation;
import com.belrotia.javasdk.api.extraction.documents.block.BlockDocument;

import java.util.List;

public interface BelrotiaClient {

    /** Throws {@link com.belrotia.javasdk.api.client.CheckFailedException} when the check fails. */
    List<Flag> check(TypedCheckInformation<? extends BlockDocument<?>> checkInformation);
}
