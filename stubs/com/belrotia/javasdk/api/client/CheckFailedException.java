// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.client;

public class CheckFailedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CheckFailedException(String message) {
        super(message);
    }
}
