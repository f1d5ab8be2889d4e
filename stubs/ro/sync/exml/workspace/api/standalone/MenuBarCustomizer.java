// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.exml.workspace.api.standalone;

import javax.swing.JMenuBar;

/** Lets a plug-in change the main menu bar. */
public interface MenuBarCustomizer {

    void customizeMainMenu(JMenuBar mainMenuBar);
}
