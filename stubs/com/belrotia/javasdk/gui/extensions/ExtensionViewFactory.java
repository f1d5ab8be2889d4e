// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.extensions;

public interface ExtensionViewFactory<V> {

    V createView();
}
