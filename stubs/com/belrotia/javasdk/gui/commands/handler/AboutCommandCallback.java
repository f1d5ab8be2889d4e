// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.commands.handler;

public interface AboutCommandCallback {

    void showAboutDialog(String sdkVersion, String sdkBuildNumber);
}
