// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.core.internal.server;

public enum SystemFacade {
    INSTANCE
}
