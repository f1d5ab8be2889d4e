// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.factory;

import com.belrotia.javasdk.api.client.ClientInformationsFactory;
import com.belrotia.javasdk.api.extraction.CheckInformationsFactory;
import com.belrotia.javasdk.api.extraction.DocumentsFactory;

public interface BelrotiaFactory {

    DocumentsFactory documents();

    CheckInformationsFactory checkInformations();

    ClientInformationsFactory clientInformations();
}
