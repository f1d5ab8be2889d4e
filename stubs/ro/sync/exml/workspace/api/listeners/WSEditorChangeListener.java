// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.exml.workspace.api.listeners;

import java.net.URL;

/** Receives the life-cycle events of the editors of an editing area; every method does nothing by default. */
public abstract class WSEditorChangeListener {

    public void editorOpened(URL editorLocation) {
    }

    public void editorSelected(URL editorLocation) {
    }

    /** @return false to veto the closing */
    public boolean editorAboutToBeClosed(URL editorLocation) {
        return true;
    }

    public void editorClosed(URL editorLocation) {
    }
}
