// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.threading.proxy;

import com.belrotia.javasdk.gui.threading.TaskManager;
import com.belrotia.javasdk.localization.Localizer;

import java.awt.Component;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * Runs view work on the GUI thread and gives views the SDK's GUI language.
 */
public class ThreadSyncWrapperAndLocalizationSetter {

    private final Localizer localizer;
    private final TaskManager taskManager;

    ThreadSyncWrapperAndLocalizationSetter(Localizer localizer, TaskManager taskManager) {
        this.localizer = localizer;
        this.taskManager = taskManager;
    }

    public <T> T callOnGuiThread(Supplier<T> work) {
        AtomicReference<T> result = new AtomicReference<T>();
        taskManager.runAndWait(() -> result.set(work.get()));
        return result.get();
    }

    public <C extends Component> C localize(C view) {
        view.setLocale(localizer.getLocale());
        return view;
    }
}
