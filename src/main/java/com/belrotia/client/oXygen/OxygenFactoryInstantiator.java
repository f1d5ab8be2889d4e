/*
 * Keeps one lazily created OxygenFactory. Both getters are synchronized on the class, so
 * concurrent first calls still build only one factory. Once the factory is set, the no-argument
 * getter returns it directly; otherwise it falls through to the other getter with the default
 * GuiFactory.
 */
package com.belrotia.client.oXygen;

import com.belrotia.javasdk.api.validation.Preconditions;
import com.belrotia.javasdk.gui.GuiFactory;
import com.belrotia.javasdk.gui.GuiFactoryInstantiator;
import com.belrotia.javasdk.gui.swing.GuiSwingFactoryInstantiator;

/**
 * Returns instances of {@link OxygenFactory}.
 */
public class OxygenFactoryInstantiator {

    private static OxygenFactory factory = null;

    /**
     * @return the singleton instance.
     */
    public synchronized static OxygenFactory get() {

        if (factory != null) {
            return factory;
        }

        return get(GuiFactoryInstantiator.get());
    }

    /**
     * The argument must be non-null but does not affect the result. The factory always wraps
     * GuiSwingFactoryInstantiator.get(), and once built, the same instance is returned whatever is
     * passed.
     */
    public synchronized static OxygenFactory get(final GuiFactory iqGuiFactory) {

        Preconditions.checkNotNull(iqGuiFactory, "iqGuiFactory should not be null");

        if (factory == null) {
            factory = new OxygenFactory(GuiSwingFactoryInstantiator.get());
        }

        return factory;
    }
}
