// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.exml.plugin;

/**
 * A toolbar that a plug-in contributes. The stand-in host puts every toolbar in one row at the top,
 * so the initial row and side are accepted and not used.
 */
public class PluginContributedToolbar {

    private final String componentID;

    public PluginContributedToolbar(String componentID, String initialRow, String initialSide) {
        this.componentID = componentID;
    }

    public String getComponentID() {
        return componentID;
    }
}
