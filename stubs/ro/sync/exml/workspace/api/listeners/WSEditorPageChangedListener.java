// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.exml.workspace.api.listeners;

/** Told when an editor switches between its pages. */
public abstract class WSEditorPageChangedListener {

    public void editorPageChanged() {
    }
}
