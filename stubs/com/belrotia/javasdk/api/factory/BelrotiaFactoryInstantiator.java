// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.factory;

import com.belrotia.javasdk.api.logging.LoggerFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class BelrotiaFactoryInstantiator {

    private static volatile LoggerFactory loggerFactory = new LoggerFactory() {
        @Override
        public Log getLogger(Class<?> clazz) {
            return LogFactory.getLog(clazz);
        }
    };

    public static LoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

    public static void setLoggerFactory(LoggerFactory loggerFactory) {
        BelrotiaFactoryInstantiator.loggerFactory = loggerFactory;
    }
}
