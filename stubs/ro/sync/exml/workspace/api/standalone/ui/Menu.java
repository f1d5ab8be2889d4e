// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.exml.workspace.api.standalone.ui;

import javax.swing.JMenu;

/** A menu of the host's look. */
public class Menu extends JMenu {

    public Menu(String name) {
        super(name);
    }
}
