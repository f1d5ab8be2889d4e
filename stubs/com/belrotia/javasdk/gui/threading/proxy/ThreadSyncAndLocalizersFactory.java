// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.threading.proxy;

import com.belrotia.javasdk.gui.threading.TaskManager;
import com.belrotia.javasdk.localization.Localizer;

public class ThreadSyncAndLocalizersFactory {

    public ThreadSyncWrapperAndLocalizationSetter create(Localizer localizer, TaskManager taskManager) {
        return new ThreadSyncWrapperAndLocalizationSetter(localizer, taskManager);
    }
}
