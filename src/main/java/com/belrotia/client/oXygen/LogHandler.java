/*
 * Supplies commons-logging Log instances backed by log4j, creating one new wrapper per call. It
 * also lets an options-dialog log handler take this package's log4j logger as the logger it
 * depends on.
 */
package com.belrotia.client.oXygen;

import com.belrotia.javasdk.gui.dialogs.options.Log4JHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.Log4JLogger;
import org.apache.log4j.Logger;

public class LogHandler {
    private static Logger logger = Logger.getLogger("com.belrotia.client.oXygen");

    public static void applyLoggerSettings(final Log4JHandler log4jHandler) {
        log4jHandler.setDependingLogger(logger);
    }

    public static Log getLog(final Class<?> clazz) {
        return new Log4JLogger(Logger.getLogger(clazz));
    }
}
