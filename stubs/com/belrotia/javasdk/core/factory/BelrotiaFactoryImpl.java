// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.core.factory;

import com.belrotia.javasdk.api.client.ClientInformation;
import com.belrotia.javasdk.api.client.ClientInformationsFactory;
import com.belrotia.javasdk.api.extraction.CheckInformationsFactory;
import com.belrotia.javasdk.api.extraction.DocumentsFactory;
import com.belrotia.javasdk.api.extraction.TypedCheckInformation;
import com.belrotia.javasdk.api.extraction.documents.block.BlockDocumentBuilder;
import com.belrotia.javasdk.api.extraction.documents.block.Range;
import com.belrotia.javasdk.api.factory.BelrotiaFactory;

public class BelrotiaFactoryImpl implements BelrotiaFactory {

    @Override
    public DocumentsFactory documents() {
        return new DocumentsFactory() {
            @Override
            public <P extends Range> BlockDocumentBuilder<P> createBlockDocumentBuilder() {
                return new BlockDocumentBuilder<P>();
            }
        };
    }

    @Override
    public CheckInformationsFactory checkInformations() {
        return new CheckInformationsFactory() {
            @Override
            public <D> TypedCheckInformation.Builder<D> create(D document) {
                return new TypedCheckInformation.Builder<D>(document);
            }
        };
    }

    @Override
    public ClientInformationsFactory clientInformations() {
        return new ClientInformationsFactory() {
            @Override
            public ClientInformation.Builder create() {
                return new ClientInformation.Builder();
            }
        };
    }
}
