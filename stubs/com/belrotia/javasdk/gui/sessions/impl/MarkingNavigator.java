// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.sessions.impl;

import com.belrotia.javasdk.gui.checking.inline.Key;

/** Moves the caret to the start of the next / previous marking; returns its key, {@link Key#NULL} if none. */
public interface MarkingNavigator {

    Key next();

    Key previous();
}
