// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.exml.workspace.api;

import java.net.URL;

import ro.sync.exml.workspace.api.editor.WSEditor;
import ro.sync.exml.workspace.api.listeners.WSEditorChangeListener;
import ro.sync.exml.workspace.api.options.WSOptionsStorage;
import ro.sync.exml.workspace.api.util.XMLUtilAccess;

/** The host's workspace as plug-ins see it. */
public interface PluginWorkspace {

    /** The area where the documents are edited. */
    int MAIN_EDITING_AREA = 0;

    /** The selected editor of the area, or null. */
    WSEditor getCurrentEditorAccess(int editingArea);

    /** The open editor of the location in the area, or null. */
    WSEditor getEditorAccess(URL location, int editingArea);

    void addEditorChangeListener(WSEditorChangeListener editorListener, int editingArea);

    /** Opens the document in an editor (or selects its editor); false when it cannot be read. */
    boolean open(URL url);

    /** Closes the editor of the location; false when there is none or a listener vetoes. */
    boolean close(URL url);

    WSOptionsStorage getOptionsStorage();

    XMLUtilAccess getXMLUtilAccess();

    /** The main window. */
    Object getParentFrame();

    String getVersion();

    /** Shows the page in a window of its own. */
    void openInExternalApplication(URL url, boolean preferReadOnly);
}
