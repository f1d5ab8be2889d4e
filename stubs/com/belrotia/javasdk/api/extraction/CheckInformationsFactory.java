// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.extraction;

public interface CheckInformationsFactory {

    <D> TypedCheckInformation.Builder<D> create(D document);
}
