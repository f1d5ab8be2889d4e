// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.exml.plugin;

/** Base of a plug-in class; the host constructs it with the descriptor read from plugin.xml. */
public abstract class Plugin {

    private final PluginDescriptor descriptor;

    public Plugin(PluginDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public PluginDescriptor getDescriptor() {
        return descriptor;
    }
}
