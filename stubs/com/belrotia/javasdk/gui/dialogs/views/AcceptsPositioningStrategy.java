// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.dialogs.views;

public interface AcceptsPositioningStrategy {

    void setPositioningStrategy(DialogPositioningStrategy positioningStrategy);
}
