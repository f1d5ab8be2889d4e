// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.dialogs.contextmenu;

public enum CommandType {
    InlineCheck, CorrectionCheck, Options, Next, Previous, Report, Help, About
}
