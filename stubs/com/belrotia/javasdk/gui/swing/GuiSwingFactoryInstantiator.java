// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.swing;

public final class GuiSwingFactoryInstantiator {

    private static final GuiSwingFactory FACTORY = new GuiSwingFactory();

    private GuiSwingFactoryInstantiator() {
    }

    public static GuiSwingFactory get() {
        return FACTORY;
    }
}
