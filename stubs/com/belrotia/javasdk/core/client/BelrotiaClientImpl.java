// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.core.client;

import com.belrotia.javasdk.api.client.CheckFailedException;
import com.belrotia.javasdk.api.client.ClientInformation;
import com.belrotia.javasdk.api.client.Flag;
import com.belrotia.javasdk.api.extraction.TypedCheckInformation;
import com.belrotia.javasdk.api.extraction.documents.block.BlockDocument;
import com.belrotia.javasdk.api.factory.BelrotiaClient;
import com.belrotia.javasdk.api.storage.ApplicationStore;
import com.belrotia.javasdk.core.internal.server.CheckingService;

import java.util.List;

public class BelrotiaClientImpl implements BelrotiaClient {

    private final CheckingService checkingService = new CheckingService();

    public BelrotiaClientImpl(ClientInformation clientInformation, ApplicationStore applicationStore) {
    }

    @Override
    public List<Flag> check(TypedCheckInformation<? extends BlockDocument<?>> checkInformation) {
        if (checkInformation == null || checkInformation.getDocument() == null) {
            throw new CheckFailedException("Nothing to check: the document is missing.");
        }
        return checkingService.check(checkInformation.getDocument());
    }
}
