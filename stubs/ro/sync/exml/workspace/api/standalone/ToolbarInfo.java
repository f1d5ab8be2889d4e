// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.exml.workspace.api.standalone;

import javax.swing.JComponent;

/** A toolbar of the workspace: its id and the components it shows. */
public class ToolbarInfo {

    private final String toolbarID;
    private JComponent[] components;

    public ToolbarInfo(String toolbarID, JComponent[] components) {
        this.toolbarID = toolbarID;
        this.components = components;
    }

    public String getToolbarID() {
        return toolbarID;
    }

    public JComponent[] getComponents() {
        return components;
    }

    public void setComponents(JComponent[] components) {
        this.components = components;
    }
}
