// Stand-in for the oXygen SDK: only what the plug-in calls.
package ro.sync.exml.plugin.workspace;

import ro.sync.exml.workspace.api.standalone.StandalonePluginWorkspace;

/** Plug-in extension that the host calls when the application has started and when it closes. */
public interface WorkspaceAccessPluginExtension {

    void applicationStarted(StandalonePluginWorkspace pluginWorkspace);

    /** @return false to veto the closing */
    boolean applicationClosing();
}
