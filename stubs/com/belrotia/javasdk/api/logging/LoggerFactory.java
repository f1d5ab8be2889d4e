// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.api.logging;

import org.apache.commons.logging.Log;

public interface LoggerFactory {

    Log getLogger(Class<?> clazz);
}
