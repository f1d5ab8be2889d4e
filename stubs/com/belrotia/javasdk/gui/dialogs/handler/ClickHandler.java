// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.dialogs.handler;

public interface ClickHandler {

    void onClick();
}
