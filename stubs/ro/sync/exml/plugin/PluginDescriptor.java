// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.exml.plugin;

/** What plugin.xml says about a plug-in. */
public class PluginDescriptor {

    private String name;
    private String version;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** Nothing reads the description here. */
    public void setDescription(String description) {
    }
}
