// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.dialogs.options;

import org.apache.log4j.Logger;

/** Hands the SDK's log level on to a client's logger. */
public class Log4JHandler {

    private final Logger sdkLogger = Logger.getLogger("com.belrotia.javasdk");

    public void setDependingLogger(Logger logger) {
        logger.setLevel(sdkLogger.getEffectiveLevel());
    }
}
