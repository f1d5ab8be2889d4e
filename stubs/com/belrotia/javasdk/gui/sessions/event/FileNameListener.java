// Stand-in for the Belrotia Java SDK, written from the plug-in's calls.
package com.belrotia.javasdk.gui.sessions.event;

import com.belrotia.javasdk.api.extraction.FileName;

public interface FileNameListener {

    void onEvent(FileName fileName);
}
