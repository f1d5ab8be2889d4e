// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.exml.workspace.api.standalone;

/** Lets a plug-in fill the toolbars that its plugin.xml declares. */
public interface ToolbarComponentsCustomizer {

    void customizeToolbar(ToolbarInfo toolbarInfo);
}
