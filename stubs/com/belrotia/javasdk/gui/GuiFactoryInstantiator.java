// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui;

import com.belrotia.javasdk.api.factory.BelrotiaFactoryInstantiator;

import org.apache.commons.logging.impl.Log4JLogger;
import org.apache.log4j.Logger;

public final class GuiFactoryInstantiator {

    private static GuiFactory factory;

    private GuiFactoryInstantiator() {
    }

    public static synchronized GuiFactory get() {
        if (factory == null) {
            factory = new GuiFactoryImpl();
        }
        return factory;
    }

    public static void setLoggerFactoryWithLog4jLogging() {
        BelrotiaFactoryInstantiator.setLoggerFactory(clazz -> new Log4JLogger(Logger.getLogger(clazz)));
    }
}
