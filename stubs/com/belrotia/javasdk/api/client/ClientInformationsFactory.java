// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.client;

public interface ClientInformationsFactory {

    ClientInformation.Builder create();
}
